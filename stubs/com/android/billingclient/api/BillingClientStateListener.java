// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing, served by
// no registry here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
