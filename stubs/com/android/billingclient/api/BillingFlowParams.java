// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing, served by no
// registry here): what a buy flow is started with.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    /** Whether a sku package name is sent. */
    public boolean a;
    /** Account id (b), old sku to replace (c), its purchase token (d), profile id (e). */
    public String b, c, d, e;
    /** Proration mode. */
    public int f;
    /** The products to buy. */
    public ArrayList<SkuDetails> g;
    /** VR purchase. */
    public boolean h;
}
