// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing,
// served by no registry here). The app ignores the answer, so it does nothing by default.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    /**
     * The library declares this method abstract, with no default body.
     */
    default void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
