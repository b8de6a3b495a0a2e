/*
 * Checks how PurchaseActivity lays out a chain of ProductUnlockState nodes and what tapping one
 * does. The chain is linked from child to parent, and itemViews puts the root at index 1, so the
 * chain words, sounds, full unlock shows as items 3, 2 and 1. With the install an hour old, the
 * full unlock is offered at a sale price with its countdown. Tapping an item brings up the
 * could-not-connect dialog.
 */
package view.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dar_slova.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.billing.BillingManager;
import app.billing.ProductCatalog;
import app.billing.ProductUnlockState;
import settings.LanguageChooser;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Builds one chain node with its parent and its product ids, kept in the given order.
     */
    static ProductUnlockState state(ProductUnlockState parent, String... ids) {
        ProductUnlockState state = new ProductUnlockState();
        state.parent = parent;
        for (String id : ids) {
            state.productIds.add(id);
        }
        return state;
    }

    @Test
    public void showsChainItemsAndUnavailableDialogOnTap() {
        Context app = RuntimeEnvironment.getApplication();
        // installed an hour ago: inside the sale window
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3600000L;
        BillingManager.inventory = new ProductCatalog();
        BillingManager.inventory.findProduct("unlock_words").priceText = "$1";
        BillingManager.inventory.fullUnlock.priceText = "$10";
        LanguageChooser.language = 2;
        // Read from the innermost call: full unlock is the root, sounds hangs below it, and words
        // is the leaf that pendingItems points to.
        PurchaseActivity.pendingItems = state(state(state(null, "unlock_all_full"), "unlock_sounds"), "unlock_words");

        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        ComponentPurchaseItem words = activity.itemViews.get(3);
        ComponentPurchaseItem sounds = activity.itemViews.get(2);
        ComponentPurchaseItem full = activity.itemViews.get(1);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(app.getString(R.string.iap_unlock_words_title), words.titleView.getText().toString());
        assertEquals(app.getString(R.string.iap_unlock_part_descr_full), words.fullDescrView.getText().toString());
        assertEquals("$1", words.priceView.getText().toString());
        // The sounds product is given no price text, and its price view is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, sounds.priceView.getVisibility());
        assertEquals(View.GONE, words.fullPriceView.getVisibility());
        // the full upgrade is offered at the sale price, the full price struck through
        assertEquals(View.VISIBLE, full.fullPriceView.getVisibility());
        assertEquals("$10", full.fullPriceView.getText().toString());
        assertEquals(View.VISIBLE, full.discountTimeView.getVisibility());
        // The discount countdown is cancelled so it does not keep firing after the test.
        full.timer.cancel();

        words.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.err_unable_connect_en),
                shadowOf(dialog).getMessage().toString());
    }
}
