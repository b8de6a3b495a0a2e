/*
 * Persists a boolean per product id in the "storage_purchase" store and lists the catalog ids
 * whose stored flag is true; stored keys outside the catalog are never reported.
 */
package app.billing;

import android.content.Context;

import settings.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

public class StoragePurchaseCache extends KeyValueStorage {

    public StoragePurchaseCache(Context context) {
        super(context, "storage_purchase");
    }

    public List<String> getPurchasedIds() {
        ArrayList<String> out = new ArrayList<>();
        for (String productId : BillingManager.inventory.products.keySet()) {
            if (getBoolean(productId)) {
                out.add(productId);
            }
        }
        return out;
    }

}
