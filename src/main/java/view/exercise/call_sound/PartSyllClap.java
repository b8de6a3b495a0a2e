/*
 * Runs the syllable-clapping task: a spoken prompt, then two step sounds that each mark one step
 * image, then a closing prompt for the child to repeat. startClapping rebuilds the views and
 * players and calls setData, which resets the steps and starts the prompt. From there
 * stepCompletionListener chains each sound to the next, counting with clapStep.
 */
package view.exercise.call_sound;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.widget.TimedImageReset;

import com.dar_slova.hs.R;

import view.exercise.ExerciseActivity;

import app.tasks.SoundPhraseTask;

public class PartSyllClap extends LinearLayout {
    /**
     * Keyed 1 to 3 to match clapStep, and rebuilt in each initViews because inflating replaces the
     * views.
     */
    public SparseArray<ImageView> stepImages = new SparseArray<>();
    public int clapStep = 1;
    public ExerciseActivity activity;
    public SoundPhraseTask syllableData;
    public SoundPlayer player;
    public SoundPlayer stepPlayer;

    public PartSyllClap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // a fresh copy in place of the one an earlier start inflated
        removeAllViews();
        inflater.inflate(R.layout.part_syll_clap, this);
        stepImages = new SparseArray<>();
        stepImages.put(1, findViewById(R.id.clap_step_1));
        stepImages.put(2, findViewById(R.id.clap_step_2));
        stepImages.put(3, findViewById(R.id.clap_step_3));
    }

    public void startClapping(ExerciseActivity activity, SoundPhraseTask data) {
        try {
            initViews();
            this.activity = activity;
            if (stepPlayer!=null) stepPlayer.release();
            if (player!=null) player.release();
            player = new SoundPlayer(this.activity);
            setData(data);
        } catch (NullPointerException e){activity.onExerciseError();}
    }

    private void setData(SoundPhraseTask syllableData) {
        if(syllableData==null) {
            activity.onExerciseError();
            return;
        }
        this.clapStep = 1;
        this.stepPlayer = new SoundPlayer(activity);
        this.syllableData = syllableData;
        // Only steps 1 and 2 are shown, matching the two claps, and each image goes back to the
        // not-done drawable.
        for(int i=1; i<=3; i++) {
            stepImages.get(i).setVisibility(i<=2 ? View.VISIBLE : View.GONE);
            stepImages.get(i).setImageResource(R.drawable.i_clap_step);
        }

        activity.personage.setPoseType(30);
        activity.personage.show(true, syllableData.id==1);
        stepPlayer.play(
                1500,
                new RawSoundPair(
                        1, R.raw.a_c_say_and_clap,
                        2, R.raw.en_a_c_say_and_clap).getSound())
                .setOnCompletionListener(stepCompletionListener);
    }

    public MediaPlayer.OnCompletionListener stepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // clapStep 1 means the opening prompt has just ended, so the character leaves before
            // the first clap.
            if (clapStep==1) activity.personage.hide();
            // два хлопка
            if (clapStep<=2) {
                // With clapStep 1, a step sound plays, image 1 is handed over and clapStep becomes
                // 2; the same happens for step 2, making clapStep 3. When the second step sound
                // ends, the else branch plays the closing prompt with no listener, which ends the
                // chain.
                stepPlayer.play(
                        SoundCatalog.findSound(syllableData.getPhrase()).stepSound.getSound())
                        .setOnCompletionListener(stepCompletionListener);
                TimedImageReset t = new TimedImageReset();
                // The current step's image goes to TimedImageReset together with 600 and the done
                // drawable, before clapStep moves on.
                t.scheduleImageReset(
                        stepImages.get(clapStep),
                        600,
                        R.drawable.i_clap_step_done);
                clapStep++;
            } else {
                stepPlayer
                        .play(
                                800,
                                new RawSoundPair(1, R.raw.a_c_and_now_you, 2, R.raw.en_a_c_and_now_you).getSound())
                        .setOnCompletionListener(null);
            }
        }
    };

    public SoundPlayer getPlayer() {
        return player;
    }
}
