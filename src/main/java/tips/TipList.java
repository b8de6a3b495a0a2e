/*
 * Builds the five tips in the constructor, then loads each tip's shown mark from storage and
 * starts a new round when all of them are shown. setCurrentTip stores the chosen id and marks that
 * tip shown through select. getCurrentTipId reports the stored id only while its tip is still
 * unshown.
 */
package tips;

import android.content.Context;
import android.util.SparseArray;

import com.dar_slova.hs.R;

import settings.KeyValueStorage;
import settings.LanguageChooser;

/**
 * The tips numbered 1..size() in the current language. The current tip id, the shown marks and
 * the time a tip was last seen ("tip_time_prop", written by TipsActivity) are kept in
 * "storage_main"; the constructor also points KeyValueStorage.preferences there.
 */
public class TipList extends SparseArray<TipItem> {
    // The tip on screen; shared by StartActivity and TipsActivity.
    public static int currentIndex = 1;
    public final KeyValueStorage storage;

    public TipList(Context context) {
        add(context, R.string.tip_1, R.string.tip_1_en, false, R.drawable.i_logoped);
        add(context, R.string.tip_2, R.string.tip_2_en, true, 0);
        add(context, R.string.tip_3, R.string.tip_3_en, false, 0);
        add(context, R.string.tip_4, R.string.tip_4_en, false, 0);
        add(context, R.string.tip_5, R.string.tip_5_en, true, 0);
        storage = new KeyValueStorage(context, "storage_main");
        boolean allShown = true;
        // Keys run from 1 to size() because add numbers each tip size() + 1, so five adds give ids
        // 1 to 5.
        for (int i = 1; i <= size(); i++) {
            get(i).shown = storage.getBoolean("tip_shown_" + i);
            allShown &= get(i).shown;
        }
        // Once every tip has been seen a new round starts, so there is always one not yet shown.
        if (allShown) {
            for (int i = 1; i <= size(); i++) {
                get(i).shown = false;
                storage.setBoolean("tip_shown_" + i, false);
            }
            // tip_id 0 lies outside 1..size(), so getCurrentTipId returns 0 until setCurrentTip
            // stores a new id.
            storage.put("tip_id", 0);
        }
    }

    private void add(Context context, int ruText, int enText, boolean premium, int imageRes) {
        int id = size() + 1;
        // rateTip is always false for the tips listed here.
        put(id, new TipItem(id, LanguageChooser.getString(context, ruText, enText), premium, false, imageRes));
    }

    /**
     * The tip waiting to be shown: tip 1 before any was chosen, 0 once the current one was shown.
     */
    public int getCurrentTipId() {
        int id = storage.getInt("tip_id", 1);
        // Example: a stored 3 with tip 3 unshown gives 3; once tip 3 is shown, or when 0 or 9 is
        // stored, the result is 0.
        return id > 0 && id <= size() && !get(id).shown ? id : 0;
    }

    public void setCurrentTip(int id) {
        storage.put("tip_id", id);
        select(id);
    }

    /**
     * index must be within 1..size(): outside that range get returns null, and setting the shown
     * mark then throws.
     */
    public void select(int index) {
        currentIndex = index;
        get(index).shown = true;
        // Saved at once, so the mark survives into the next TipList.
        storage.setBoolean("tip_shown_" + index, true);
    }
}
