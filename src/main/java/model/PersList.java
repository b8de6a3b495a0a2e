/*
 * Builds all six personas once, in the constructor, from the NAMES table.
 */
package model;

import android.util.SparseArray;

import com.dar_slova.hs.R;

/**
 * The six personas keyed 1..6. The first is free; the others unlock with the personas product or
 * the full version.
 */
public class PersList extends SparseArray<PersData> {
    /**
     * Row i - 1 holds persona i's Russian name picture, then its English one.
     */
    private static final int[][] NAMES = {
            {R.drawable.i_pers_name_01, R.drawable.en_pers_name_01},
            {R.drawable.i_pers_name_02, R.drawable.en_pers_name_02},
            {R.drawable.i_pers_name_03, R.drawable.en_pers_name_03},
            {R.drawable.i_pers_name_04, R.drawable.en_pers_name_04},
            {R.drawable.i_pers_name_05, R.drawable.en_pers_name_05},
            {R.drawable.i_pers_name_06, R.drawable.en_pers_name_06}};

    public PersList() {
        for (int i = 1; i <= NAMES.length; i++) {
            PersData data = new PersData();
            data.typeId = i;
            data.nameImages.put(1, NAMES[i - 1][0]);
            data.nameImages.put(2, NAMES[i - 1][1]);
            // Only persona 1 starts as bought.
            data.bought = i == 1;
            // Every persona gets the same ProductUnlockState object, so a change to that state
            // reaches all of them at once.
            data.unlockState = AppState.persProducts;
            put(i, data);
        }
    }
}
