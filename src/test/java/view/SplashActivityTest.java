/*
 * Launches the splash screen with a purchase already stored, then checks that the purchase is
 * loaded into BillingManager.inventory, that the action bar is hidden and that a help page is
 * chosen. After its delay the splash must start StartActivity and finish.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingManager;
import app.billing.StoragePurchaseCache;
import app.lesson.ProgramLoader;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensStartScreenAfterItsDelay() throws InterruptedException {
        new StoragePurchaseCache(RuntimeEnvironment.getApplication()).setBoolean("unlock_words", true);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the stored purchase counts from the first screen
        assertEquals(true, BillingManager.inventory.products.get("unlock_words").purchased);
        // The inventory is static and outlives this test, so the flag is cleared to keep later
        // tests unpurchased.
        BillingManager.inventory.products.get("unlock_words").purchased = false;
        if (a.getActionBar() != null) assertFalse(a.getActionBar().isShowing());
        assertNotNull(ProgramLoader.helpRes);
        Intent next = null;
        // Polls up to 600 times 10 ms, about six seconds of real time, idling the main looper each
        // round until an activity has been started.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, a.isFinishing());
    }
}
