/*
 * Tests the purchase path, from a billing update to unlocked content, and the purchase cache that
 * outlives a catalog reset. A purchase for a level's product id must unlock an exercise beneath
 * that level and notify the screen exactly once. A fresh catalog plus a new BillingManager must
 * then restore the purchase from shared preferences, while an aged timestamp in that cache must
 * stop the restore.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.lesson.Exercise;
import app.lesson.Level;
import view.adapter.PurchaseListener;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUpdateTest {

    /**
     * Activity that serves as both billing callback and purchase listener; unlocked counts the
     * calls to unlockPurchases.
     */
    public static class Host extends Activity implements BillingCallback, PurchaseListener {
        int unlocked;
        public void onLoaded() {}
        public void onFailed() {}
        public void unlockPurchases() { unlocked++; }
    }

    @Test
    public void purchaseUnlocksExerciseAndSurvivesRestart() throws Exception {
        // inventory is static and shared between tests, so each test starts from an empty catalog.
        BillingManager.inventory = new ProductCatalog();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BillingManager manager = new BillingManager(host);
        // Installs the host as BillingManager's static activity, so the unlocked count can show
        // that unlockPurchases reached it.
        BillingManager.activity = host;
        Level level = new Level();
        level.info.productIds.add("unlock_words");
        Exercise exercise = new Exercise();
        // The exercise's unlock state hangs off the level's state, and only the level carries the
        // product id.
        exercise.info.parent = level.info;
        assertFalse(exercise.info.isUnlocked());

        // Sends one purchased, unacknowledged item for that id; the second Purchase argument is
        // the signature.
        manager.onPurchasesUpdated(BillingResult.OK, Collections.singletonList(new Purchase(
                "{\"productId\":\"unlock_words\",\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":false}", "")));
        assertTrue(exercise.info.isUnlocked());
        assertEquals(1, host.unlocked);

        // a restart: a fresh catalog, and a new manager restores the cached purchase
        BillingManager.inventory = new ProductCatalog();
        assertFalse(exercise.info.isUnlocked());
        new BillingManager(host);
        assertTrue(exercise.info.isUnlocked());
        assertEquals(1, BillingManager.inventory.getPurchasedProducts().size());

        // a cache older than 500 days is not trusted
        host.getSharedPreferences("storage_purchase", Context.MODE_PRIVATE).edit()
                .putLong("updt", System.currentTimeMillis() - 501L * 86400000L).commit();
        // The stamp written just above lies 501 days of 86,400,000 ms back, which is
        // 43,286,400,000 ms. The arithmetic is done in long because that figure is far beyond int
        // range. With a fresh catalog, the new manager must then leave the exercise locked.
        BillingManager.inventory = new ProductCatalog();
        new BillingManager(host);
        assertFalse(exercise.info.isUnlocked());
    }
}
