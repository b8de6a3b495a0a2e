/*
 * Plays a listening exercise: a spoken prompt, then up to six phrases, each shown with a mouth
 * picture that the child taps when the phrase heard is the target. bindData sets the activity and
 * a fresh SoundPlayer, and setData starts the prompt through startTaskAudio. When the prompt ends,
 * paused is cleared and scheduleTimer queues playPhraseList two seconds later. Each phrase's
 * completion schedules the next timer, so the run is a chain of completion listeners and timers,
 * all gated by the static paused flag.
 */
package view.exercise.call_sound;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import sounds.SoundPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.dar_slova.hs.R;

import listeners.ButtonClickListener;

import java.util.Timer;
import java.util.TimerTask;

import view.exercise.ExerciseActivity;

import app.tasks.PhraseData;

public class PartRecognize extends LinearLayout {
    public ImageView mouthImage;
    public ImageButton pauseButton;
    /**
     * Holds the pending delay before the next phrase; scheduleTimer cancels any earlier timer
     * first, so at most one delay is pending.
     */
    public Timer timer;
    /**
     * Static, so every PartRecognize shares one pause state; while true, playPhraseList returns at
     * once and no next phrase is scheduled.
     */
    public static boolean paused = true;
    public PhraseData phraseData;
    public String currentPhrase;
    public int phraseCount;
    public ExerciseActivity activity;
    public SoundPlayer player;
    /**
     * Bound to the main looper, so work from Timer callbacks, which run on a background thread,
     * reaches views and players on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PartRecognize(Context context, AttributeSet attrs) {
        super(context,attrs);
        currentPhrase = null;
        phraseCount = 0;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.part_recognize, this);
        init();
    }

    private void init() {
        Log.d("PartRecognize","init()");
        mouthImage = findViewById(R.id.recognize_mouth_img);
        pauseButton = findViewById(R.id.recognize_pause_button);

        paused = true;
        phraseCount = 0;
        Log.d("PartRecognize","init(): t==null ? "+(timer==null));
        if(timer!=null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        ButtonClickListener listener = new ButtonClickListener(this);
        pauseButton.setOnClickListener(listener);
    }

    /**
     * Static and given the view explicitly, so completion listeners can call it; when paused, the
     * old timer is only cancelled and nothing new is queued.
     */
    public static void scheduleTimer(PartRecognize part) {
        if(part.timer!=null){
            part.timer.cancel();
            part.timer.purge();
        }

        if(!paused){
            part.timer = new Timer();
            Log.d("PartRecognize","schedule timer");
            part.timer.schedule(part.new PlayTimerTask(),2000);
        }
    }

    private void setData(PhraseData phraseData) {
        // Any NullPointerException raised in here is routed to activity.onExerciseError().
        try {
            if (phraseData == null) {
                activity.onExerciseError();
                return;
            }
            this.phraseData = phraseData;
            player.mediaPlayer.setOnCompletionListener(null);
            startTaskAudio();
        } catch (NullPointerException e){activity.onExerciseError();}
    }

    public class PlayTimerTask extends TimerTask {
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    Log.d("PartRecognize","timer post");
                    // Cancelling here also stops any newer timer scheduled before this post ran,
                    // so only one phrase plays.
                    if(timer!=null) {
                        timer.cancel();
                        timer.purge();
                        Log.d("PartRecognize","timer playPhraseList()");
                        playPhraseList();
                    }
                    timer = null;
                }
            });
        }
    }

    /**
     * Each phrase plays on a fresh SoundPlayer and re-arms the mouth, so one answer can be given
     * per phrase.
     */
    public final void playPhraseList() {
        try {
            Log.d("PartRecognize", "playPhraseList(), pause = " + paused);
            if (paused) return;

            player.release();
            player = null;
            SoundPlayer.stopAll();
            player = new SoundPlayer(activity);

            String phrase = null;
            // The first phrase is always the target, with variant 0; after the target comes
            // another phrase with variant 1; after variant 1 the target returns with chance 0.37,
            // or else variant 2 and another phrase; after variant 2 the target returns. So at most
            // two non-target phrases come in a row; 0, 1, 2, 0, 1, 0 is one possible run of
            // variants.
            if(phraseCount==0||(phraseData.variant!=0&&(phraseData.variant!=1||Math.random()<0.37))) {
                phraseData.variant = 0;
                phrase = phraseData.getPhrase();
            } else {
                phraseData.variant++;
                phrase = phraseData.getNextPhrase();
            }
            currentPhrase = phrase;
            player.play(SoundCatalog.findSound(phraseData.exercise.resolveVariable(currentPhrase)).phraseSound.getSound());

            mouthImage.setImageResource(app.sounds2.SoundCatalog.findSoundEntry(currentPhrase).card.imageRes);
            mouthImage.setOnClickListener(mouthClickListener);
            // Counted after the phrase starts, so the sixth call raises it to 6 and gets no
            // completion listener.
            phraseCount++;

            // всего шесть фраз
            if (phraseCount < 6) {
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Checked again because a pause while a phrase is sounding does not stop
                        // that phrase.
                        if (!paused) scheduleTimer(PartRecognize.this);
                    }
                });

            } else {
                player.mediaPlayer.setOnCompletionListener(null);
            }
        } catch (NullPointerException e){activity.onExerciseError();}
    }
    public void startTaskAudio() {
        Log.d("PartRecognize","startTaskAudio, set pause=true");
        activity.personage.setPoseType(23);
        activity.personage.show(true, phraseData.id == 1);
        mouthImage.setOnClickListener(null);
        // paused is set before the prompt plays, so a pending timer cannot start phrases over
        // it; the play button cuts the prompt and starts them at once.
        paused = true;
        // The prompt and the target phrase play as one sequence, so the child hears the target
        // before the phrase chain starts.
        player.playSequence(
                1000,
                new RawSoundPair(
                        1, R.raw.a_callsound_recognize_task,
                        2, R.raw.en_a_callsound_recognize_task).getSound(),
                SoundCatalog.findSound(phraseData.exercise.resolveVariable(phraseData.getPhrase())).phraseSound.getSound())
                .setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        phraseCount = 0;
                        activity.personage.hide();
                        Log.d("PartRecognize","startTaskAudio, setOnCompletionListener, set pause=false");
                        paused = false;
                        // The mouth first shows the target's picture but takes no taps until
                        // playPhraseList sets its listener.
                        mouthImage.setImageResource(app.sounds2.SoundCatalog.findSoundEntry(phraseData.getPhrase()).card.imageRes);
                        scheduleTimer(PartRecognize.this);
                    }
            });
    }

    /**
     * Resuming plays the next phrase at once rather than waiting for a timer.
     */
    public void togglePause() {
            try {
                // переключаем выкл/вкл
                paused = !paused;
                // меняем картинку
                pauseButton.setImageResource(paused ? R.drawable.ic_play : R.drawable.ic_pause);
                // если нажали вкл., продолжаем проигрывать
                if (!paused) {
                    playPhraseList();
                }
                // если нажали выкл., то останавливаем (in playPhraseList())
            } catch (NullPointerException e){activity.onExerciseError();}
    }

    /**
     * Must run before anything else here, since activity is first set and a player first created
     * here; an old player is released first.
     */
    public void bindData(ExerciseActivity activity, PhraseData phraseData) {
        this.activity = activity;
        if (player!=null) player.release();
        player = new SoundPlayer(this.activity);
        setData(phraseData);
    }

    public SoundPlayer getPlayer() {
        return player;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final OnClickListener mouthClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentPhrase!=null && mouthImage!=null) {
                try {
                    final SoundPlayer soundPlayer = new SoundPlayer(getContext());
                    // the phrase's own player: player is replaced below
                    final MediaPlayer phrasePlayer = getPlayer().mediaPlayer;
                    MediaPlayer.OnCompletionListener feedbackDone = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            phrasePlayer.setVolume(1, 1);
                            soundPlayer.release();
                        }
                    };
                    // The running phrase is lowered to half volume under the feedback.
                    // When the feedback ends, the phrase is set back to full and the feedback's
                    // player is released.
                    getPlayer().mediaPlayer.setVolume(0.5f, 0.5f);
                    // With target X, a tap while X plays gives well done, and a tap during any
                    // other phrase gives try again.
                    RawSoundPair sounds = currentPhrase.equals(phraseData.getPhrase()) ?
                            SoundCatalog.DefaultWellDone.defaultWellDone()
                            :
                            new RawSoundPair(
                                    1, R.raw.a_c_try_again,
                                    2, R.raw.en_a_c_try_again
                            );
                    soundPlayer.play(sounds.getSound()).setOnCompletionListener(feedbackDone);
                    Log.d("PartRecognize", "Mouth img click");
                    // Each phrase gets one answer; playPhraseList re-arms this listener.
                    mouthImage.setOnClickListener(null);
                    // The phrase keeps playing on its own player, whose completion listener still
                    // schedules the next phrase, and the next playPhraseList releases this fresh
                    // player instead.
                    player = new SoundPlayer(activity);
                } catch (NullPointerException e){activity.onExerciseError();}
            }
        }
    };
}
