/*
 * Callback that unlocks bought content on the screen currently shown.
 */
package view.adapter;

/**
 * The screen on top when a purchase arrives: BillingManager tells it to unlock what was bought.
 */
public interface PurchaseListener {
    void unlockPurchases();
}
