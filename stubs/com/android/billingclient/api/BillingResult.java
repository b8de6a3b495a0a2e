// Stand-in for com.android.billingclient.api.BillingResult (Play Billing, served by no registry
// here): a store response code, with the results the client gives without asking the store.
package com.android.billingclient.api;

public class BillingResult {
    public static final BillingResult OK = of(0);
    public static final BillingResult SERVICE_DISCONNECTED = of(-1);
    public static final BillingResult FEATURE_NOT_SUPPORTED = of(-2);
    public static final BillingResult SERVICE_TIMEOUT = of(-3);
    public static final BillingResult BILLING_UNAVAILABLE = of(3);
    public static final BillingResult DEVELOPER_ERROR = of(5);
    public static final BillingResult ERROR = of(6);

    /** The response code: 0 is OK. */
    public int a;

    static BillingResult of(int code) {
        BillingResult result = new BillingResult();
        result.a = code;
        return result;
    }
}
