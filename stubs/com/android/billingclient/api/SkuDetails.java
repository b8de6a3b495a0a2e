// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing, served by no registry
// here): a product as the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The original JSON. */
    public final String a;
    /** The parsed JSON: productId, type, price, price_amount_micros, subscriptionPeriod... */
    public final JSONObject b;

    public SkuDetails(String originalJson) throws JSONException {
        a = originalJson;
        b = new JSONObject(originalJson);
    }

    /** getSku(). */
    public String a() {
        return b.optString("productId");
    }

    /** getType(). */
    public String b() {
        return b.optString("type");
    }

    /** The package the product belongs to, empty when not given. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
