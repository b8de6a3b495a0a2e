/*
 * Sends every click, whichever view it came from, to the part's togglePause, and keeps no state of
 * its own.
 */
package listeners;

import android.view.View;

import view.exercise.call_sound.PartRecognize;

/**
 * The pause button of PartRecognize: each tap stops or resumes the run of phrases.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final PartRecognize part;

    public ButtonClickListener(PartRecognize part) {
        this.part = part;
    }

    @Override
    public void onClick(View v) {
        part.togglePause();
    }
}
