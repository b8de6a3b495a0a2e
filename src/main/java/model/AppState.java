/*
 * Holds the chosen persona as a static value read from storage, plus the unlock state shared by
 * every persona.
 */
package model;

import android.app.Activity;
import android.content.Context;

import app.billing.ProductUnlockState;
import app.lesson.ProgramLoader;

import settings.KeyValueStorage;

/**
 * The chosen persona (1..6), kept under PERS_ID in "storage_main"; persona 1 until one is chosen.
 */
public class AppState {
    public static int persId = 1;

    /**
     * Unlock state of the personas product; the program's full unlock sits above it.
     */
    public static final ProductUnlockState persProducts = new ProductUnlockState();

    static {
        persProducts.productIds.add("unlock_personages");
        // Set once, when the class loads, so it takes ProgramLoader.productInfo as it is at that
        // moment.
        persProducts.parent = ProgramLoader.productInfo;
        persProducts.unlocked = true;
    }

    /**
     * Loads the stored persona into persId for the screen that starts.
     */
    public static void register(Activity activity) {
        persId = getPersId(activity);
    }

    public static int getPersId(Context ctx) {
        // Also points KeyValueStorage.preferences at storage_main; a missing entry gives persona
        // 1.
        return new KeyValueStorage(ctx, "storage_main").getInt("PERS_ID", 1);
    }
}
