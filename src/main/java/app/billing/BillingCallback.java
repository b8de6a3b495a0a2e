/*
 * Receives notice that product details have loaded or failed to load.
 */
package app.billing;

public interface BillingCallback {
    void onLoaded();
    void onFailed();
}
