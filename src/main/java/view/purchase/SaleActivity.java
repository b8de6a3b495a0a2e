/*
 * One-time sale screen offering the single "unlock_all_sale" product. showIfNeeded opens it only
 * if it was never shown before, BillingManager reports a recent update, the inventory has no
 * purchases and billing is ready; it then raises the stored show count. onResume sets the
 * language-specific full-version button image, creates billing and binds the sale tile to a new
 * unlock state holding just that product id. A tile click starts the purchase, and a failure or
 * the close button finishes the screen.
 */
package view.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.billing.ProductUnlockState;

import settings.KeyValueStorage;
import settings.LanguageChooser;

import com.dar_slova.hs.R;

import logging.Logger;

public class SaleActivity extends Activity implements BillingCallback {
    public BillingManager billing;
    public ProductUnlockState purchaseItem;
    public ComponentPurchaseItem itemView;

    /**
     * Any exception during the checks is swallowed, so the screen simply isn't shown.
     */
    public static void showIfNeeded (Activity activity) {
        try {
            KeyValueStorage storage = new KeyValueStorage(activity, "storage_purchase");

            Logger.getInstance().log("SettingsStorage : getLongProperty (String name, long defVal)");
            long showCount = KeyValueStorage.preferences.getLong("sale_act_show_count", 0L);
            // Each later check runs only if every earlier one passed, so the billing queries are
            // skipped once the count is above 0.
            boolean showSale = showCount == 0;
            if (showSale)
                showSale = BillingManager.isRecentlyUpdated(activity);
            if (showSale)
                showSale = BillingManager.inventory.getPurchasedProducts().size() == 0; // nothing bought
            if (showSale)
                showSale = BillingManager.ready;

            if (showSale) {
                try {
                    activity.startActivityForResult(new Intent(activity, SaleActivity.class), 0);
                } catch (Exception e) {
                    Log.d("LOG", "SaleActivity, startActivity Exception");
                }

                // The count goes up even if starting the activity threw, so a failed launch still
                // counts as the one showing.
                storage.putLong("sale_act_show_count", showCount + 1);
            }
        } catch (Exception e) {

        }
    }

    public void onClickPurchaseItem (View view) {
        // The payload is always "unlock_all_sale"; the sku type is that of the item's suggested SKU.
        billing.launchPurchaseFlow(this,
                "unlock_all_sale",
                BillingManager.inventory.products.get(
                        purchaseItem.getSuggestedSku(this)).skuType);
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onFailed() {
        finish();
    }

    /**
     * Click handler for the layout's close button.
     */
    public void close (View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
    }

    @Override
    public void onResume () {
        super.onResume();
        ((ImageButton)findViewById(R.id.as_fullVersionButton))
                .setImageResource (LanguageChooser.select(
                        R.drawable.i_menu_full_version,
                        R.drawable.en_menu_full_version));

        billing = new BillingManager(this);
        // A new state is built on every resume, marked unlocked and with no parent, so the chain
        // has only this one offer.
        purchaseItem = new ProductUnlockState();
        purchaseItem.productIds.add ("unlock_all_sale");
        purchaseItem.unlocked = true;
        purchaseItem.parent = null;

        itemView = findViewById(R.id.sale_item);
        itemView.setVisibility(View.VISIBLE);
        itemView.bind(this, purchaseItem);
    }
}
