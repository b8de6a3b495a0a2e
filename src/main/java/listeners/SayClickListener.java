/*
 * Walks PartSay's buttons in list order with one listener. Each tap plays the tapped button's
 * sound and retires that button, then passes the listener and the dog picture to the next button
 * if that button is visible.
 */
package listeners;

import android.view.View;
import android.widget.Button;

import com.dar_slova.hs.R;

import view.exercise.words.PartSay;

/**
 * The dog button of PartSay: a tap plays the button's syllable, and the dog moves to the next
 * visible button, which takes over this listener.
 */
public class SayClickListener implements View.OnClickListener {
    public final PartSay part;

    public SayClickListener(PartSay part) {
        this.part = part;
    }

    @Override
    public void onClick(View v) {
        PartSay.playerOf(part).play(part.buttonSounds.get(v));
        // Removing the listener keeps a second tap from replaying the sound.
        v.setOnClickListener(null);
        v.setBackgroundResource(R.drawable.button_hide);
        part.selectedIndex = part.buttons.indexOf(v) + 1;
        // The chain ends at the last button, where selectedIndex equals size, or at the first
        // button that is not visible.
        if (part.selectedIndex < part.buttons.size() && part.buttons.get(part.selectedIndex).getVisibility() == View.VISIBLE) {
            Button next = part.buttons.get(part.selectedIndex);
            next.setBackgroundResource(R.drawable.button_hide_dog);
            next.setOnClickListener(this);
        }
    }
}
