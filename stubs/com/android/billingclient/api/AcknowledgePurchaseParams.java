// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing, served by no
// registry here).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    /** The purchase token. */
    public String a;
}
