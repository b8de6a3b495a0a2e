/*
 * Replays PartMouth's mouth animation from the player's completion callback until the part's run
 * counter reaches the task's repeat count.
 */
package listeners;

import android.media.MediaPlayer;

import view.exercise.call_sound.PartMouth;

/**
 * Ends one run of PartMouth's animation: runCount counts the runs, and the animation plays again
 * until it has run task.repeatCount times.
 */
public class MouthCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PartMouth part;

    public MouthCompletionListener(PartMouth part) {
        this.part = part;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Starting from 0 with repeatCount 3, completions raise runCount to 1 and 2, which replay,
        // then to 3, which stops: three runs. A repeatCount of 0 or 1 gives one run.
        if (++part.runCount < part.task.repeatCount) {
            PartMouth.animateMouth(part);
        }
    }
}
