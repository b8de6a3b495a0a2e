// Stand-in for com.android.billingclient.api.Purchase (Play Billing, served by no registry here):
// a purchase as the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase JSON: productId, purchaseState, acknowledged, purchaseToken. */
    public final JSONObject c;

    /**
     * The signature is dropped; the library keeps it for getSignature().
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        c = new JSONObject(originalJson);
    }

    /** The answer to a purchase query: the purchases (a) and the result (b). */
    public static class PurchasesResult {
        public final List<Purchase> a;
        public final BillingResult b;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            a = purchases;
            b = result;
        }
    }
}
