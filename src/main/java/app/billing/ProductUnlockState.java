/*
 * Describes which products unlock a piece of content, with an optional parent whose unlockers also
 * count, and picks the product to offer for purchase.
 */
package app.billing;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductUnlockState implements Serializable {

    public final List<String> productIds;
    public ProductUnlockState parent;
    public boolean unlocked;

    public ProductUnlockState() {
        productIds = new ArrayList<>();
        parent = null;
        unlocked = false;
    }

    /**
     * Returns true as soon as any listed id is marked purchased in the shared catalog, else asks
     * the parent; ids missing from the catalog count as not purchased, and the parent chain must
     * not loop.
     */
    public boolean isUnlocked() {
        boolean foundUnlocker = false;
        for (String productId : productIds) {
            ProductCatalog catalog = BillingManager.inventory;
            if (catalog.products.containsKey(productId) ? catalog.products.get(productId).purchased : false) {
                foundUnlocker = true;
                break;
            }
        }
        if (foundUnlocker) {
            return true; // 100%
        }
        if (parent != null) {
            return parent.isUnlocked();
        }
        return false;
    }

    /**
     * If either full-unlock id is listed, the sale id is offered after a recent update and the
     * market-price id otherwise; without one, the first id is returned, so the list must then be
     * non-empty or get(0) throws IndexOutOfBoundsException.
     */
    public String getSuggestedSku(Context ctx) {

        if (productIds == null) {
            return null;
        }
        boolean hasFullUpgrade = false;
        for (String productId : productIds) {
            if (productId.equals("unlock_all_full") || productId.equals("unlock_all_sale")) {
                hasFullUpgrade = true;
                break;
            }
        }
        if (hasFullUpgrade) {
            if (BillingManager.isRecentlyUpdated(ctx)) {
                return "unlock_all_sale";
            } else {
                return "unlock_all_full";
            }
        }
        return productIds.get(0);
    }
}
