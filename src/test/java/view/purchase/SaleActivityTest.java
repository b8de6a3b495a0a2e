/*
 * Walks SaleActivity.showIfNeeded through each condition that blocks the sale screen: an old
 * install, BillingManager.ready false, any purchase, and an earlier showing. Earlier showings are
 * counted as "sale_act_show_count" in "storage_purchase". getNextStartedActivity removes the
 * intent it returns, so each null check sees only the call just before it.
 */
package view.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingManager;
import app.billing.ProductCatalog;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {

    @Test
    public void saleShowsOnceWhenRecentNothingBoughtAndStoreReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.inventory = new ProductCatalog();
        BillingManager.ready = false;
        // installed long ago: no sale
        SaleActivity.showIfNeeded(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3600000L;
        // store not ready
        SaleActivity.showIfNeeded(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // something bought
        BillingManager.ready = true;
        BillingManager.inventory.markPurchased("unlock_words");
        SaleActivity.showIfNeeded(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh catalog undoes the purchase, leaving only the install time, the readiness flag
        // and the show count to decide.
        BillingManager.inventory = new ProductCatalog();
        SaleActivity.showIfNeeded(activity);
        assertEquals(SaleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // only once
        SaleActivity.showIfNeeded(activity);
        // The single showing raised the count to 1, and that count blocks every later call.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1L, activity.getSharedPreferences("storage_purchase", Context.MODE_PRIVATE).getLong("sale_act_show_count", 0));

        SaleActivity sale = Robolectric.buildActivity(SaleActivity.class).setup().get();
        // The sale screen offers the "unlock_all_sale" sku, and its timer is cancelled so it stops
        // after the test.
        assertEquals("unlock_all_sale", sale.itemView.getPurchasedItem().getSuggestedSku(sale));
        sale.itemView.timer.cancel();
    }
}
