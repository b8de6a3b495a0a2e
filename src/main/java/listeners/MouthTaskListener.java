/*
 * Links PartMouth's two stages: once the spoken instruction completes, the listener hides the
 * character and hands control to animateMouth.
 */
package listeners;

import android.media.MediaPlayer;

import view.exercise.call_sound.PartMouth;

/**
 * Ends PartMouth's spoken task: the character stops speaking and the mouth animation starts with
 * its sound.
 */
public class MouthTaskListener implements MediaPlayer.OnCompletionListener {
    public final PartMouth part;

    public MouthTaskListener(PartMouth part) {
        this.part = part;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        part.activity.personage.hide();
        PartMouth.animateMouth(part);
    }
}
