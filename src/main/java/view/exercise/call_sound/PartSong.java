/*
 * Runs the song task: startSongTask re-inflates the layout and picks a picture for the character.
 * It then either plays a spoken prompt whose completion goes to a SongCompletionListener, or calls
 * animateCharacter to sway the picture and play the song. Both paths rely on the static activity
 * and on the player field, neither of which this class assigns, so both must be set before
 * startSongTask runs.
 */
package view.exercise.call_sound;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import app.sounds2.PersonaSet;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dar_slova.hs.R;

import listeners.SongCompletionListener;

import java.util.Objects;

import view.exercise.ExerciseActivity;

import model.AppState;

import app.tasks.SongData;

/**
 * View for the song task. With withPrompt true it plays a spoken prompt; otherwise it plays the song
 * while the character sways.
 */
public class PartSong extends LinearLayout {
    public ImageView personageImage;
    public SongData songData;
    /**
     * Never created in this class; both the prompt and the song play through whatever player has
     * been set here from outside.
     */
    public SoundPlayer player;
    public RotateAnimation rotateAnimation;
    /**
     * Static, so all PartSong views share one activity; it is read for errors, the character and
     * the song's completion, but never assigned here.
     */
    public static ExerciseActivity activity;

    public PartSong(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // a fresh copy in place of the one an earlier task inflated
        removeAllViews();
        inflater.inflate(R.layout.part_song, this);
        personageImage = findViewById(R.id.song_personage_img);
    }

    public final void startSongTask(SongData songData, Boolean withPrompt) {
        if(songData==null) {
            activity.onExerciseError();
            return;
        }
        initViews();
        this.songData = songData;

        int imageRes;
        // imageType 0 cycles through the current persona's pose-20 pictures; any other value uses
        // the phrase's card.
        if (songData.imageType == 0) {
            SparseArray<PersonaSet> personaSets = app.sounds2.SoundCatalog.personas;
            int size = personaSets.get(AppState.persId).poseImages.get(20).size();
            // следующая картинка персонажа, по кругу
            if (++songData.imageIndex == size) songData.imageIndex = 0;
            // The index is advanced before use and wraps: with 3 pictures and imageIndex 2, it
            // becomes 3, equals size and resets to 0, so picture 0 is shown.
            imageRes = personaSets.get(AppState.persId).getPoseImage(20, songData.imageIndex);
        } else {
            // The card's fallbackRes is used when it is non-zero; zero falls back to
            // songData.getResourceId.
            imageRes = app.sounds2.SoundCatalog.findSoundEntry(songData.getPhrase()).card.fallbackRes == 0 ?
                    songData.getResourceId(getContext())
                    : app.sounds2.SoundCatalog.findSoundEntry(songData.getPhrase()).card.fallbackRes;
        }
        personageImage.setImageResource(imageRes);

        if (withPrompt) {
            Log.d("PartRecognize","startTaskAudio, set pause=true");
            activity.personage.setPoseType(20);
            activity.personage.show(true, songData.id == 1);
            // Throws NullPointerException before the prompt starts when the song's phrase has no
            // catalog entry; nothing in this method catches it.
            Objects.requireNonNull(SoundCatalog.findSound(songData.getPhrase()));
            player.play(
                    1000,
                    new RawSoundPair(
                            1, R.raw.a_callsound_song_task,
                            2, R.raw.en_a_callsound_song_task).getSound())
                    .setOnCompletionListener(new SongCompletionListener(PartSong.this));
        } else {
            animateCharacter();
        }
    }

    public final void animateCharacter() {
        // Swings between +3.5 and -3.5 degrees around the bottom centre (pivot 0.5, 1.0). Each
        // swing takes 4000 ms and reverses, repeating forever.
        rotateAnimation = new RotateAnimation(3.5f, -3.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        personageImage.startAnimation(rotateAnimation);
        // player must be set before this call. The song starts 1500 ms after the sway begins.
        getPlayer().play(1500,
                SoundCatalog.findSound(songData.getPhrase()).songSound.getSound()).
                setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if(player!=null)player.release();
                        personageImage.clearAnimation();
                        activity.personage.setPoseType(11);
                    }
                });
    }

    public SoundPlayer getPlayer() { return player;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
