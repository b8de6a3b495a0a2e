/*
 * Maps the tapped view back to its picture key in whereViews and compares that key with
 * part.index. A match locks every picture and plays the praise; a miss plays the try-again clip
 * and leaves the pictures open for another tap.
 */
package listeners;

import android.util.SparseIntArray;
import android.view.View;

import com.dar_slova.hs.R;

import app.sounds.RawSoundPair;
import app.sounds.SoundCatalog;
import view.exercise.words.PartWhere;
import view.exercise.words.PartWheres;

/**
 * Judges a tap on one of PartWheres' pictures. order is the shuffled order that picked the
 * answer (part.index, the picture the prompt names); the tapped slot's picture is found through
 * part.whereViews. The right picture is praised and the pictures lock; a wrong one asks to try
 * again.
 */
public class WhereClickListener implements View.OnClickListener {
    public final PartWheres part;
    public final SparseIntArray order;

    public WhereClickListener(PartWheres part, SparseIntArray order) {
        this.part = part;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // keyAt(indexOfValue(...)) turns the tapped view into the picture key it was stored under.
        int picture = part.whereViews.keyAt(part.whereViews.indexOfValue((PartWhere) v));
        if (picture == part.index) {
            part.setAllClickable(false);
            SoundCatalog.playWellDone(part.getContext());
        } else {
            // The pair is built here with key 1 for Russian and key 2 for English, so getSound
            // picks the clip of the current language.
            PartWheres.playerOf(part).play(new RawSoundPair(1, R.raw.a_c_try_again, 2, R.raw.en_a_c_try_again).getSound());
        }
    }
}
