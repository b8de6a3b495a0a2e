// Stand-in for the Play Billing client (com.android.billingclient.api.BillingClient and its
// BillingClientImpl; Play Billing is served by no registry here). BillingManager inlines the
// client's own connection, query and buy steps and reads these members directly. The stand-in
// speaks no store protocol: it is never connected, and every store call answers as a
// disconnected client does.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version handed to the store service. */
    public final String b;
    /** Receiver of the store's PURCHASES_UPDATED broadcast. */
    public final PurchasesReceiver d = new PurchasesReceiver();
    /** The application context the store service is looked up and bound with. */
    public final Context e;
    /** The connection to the store service, made when setup starts. */
    public ServiceConnection g;
    /**
     * Features a connected store reports: subscriptions (h), subscription update (i), extra buy
     * params (k), acknowledgement (l), offer tokens (n), sku package names (o), several skus in
     * one buy (p), pending purchases (q).
     */
    public boolean h, i, k, l, n, o, p, q;
    final PurchasesUpdatedListener listener;
    ExecutorService executor;

    public BillingClient(String version, Context context, PurchasesUpdatedListener listener) {
        this.b = version;
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** isReady(). */
    public boolean a() {
        return a == 2;
    }

    /** The result when a store call could not be started. */
    public BillingResult b() {
        return a == 0 || a == 3 ? BillingResult.SERVICE_DISCONNECTED : BillingResult.ERROR;
    }

    /** Hands a failed result to the purchases listener. */
    public void d(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** Runs a store call in the background; onTimeout runs on the main thread if it overruns. */
    public Future<?> e(Callable<?> call, long timeoutMs, Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<?> future = executor.submit(call);
        if (onTimeout != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs * 95 / 100);
        }
        return future;
    }

    /**
     * The connection made at setup. The stand-in cannot talk to whatever it binds, so it reports
     * billing unavailable and stays disconnected.
     */
    public ServiceConnection connection(BillingClientStateListener setupListener) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The state goes to 0 even though the bind succeeded; the library asks the bound
                // service and moves to 2 when billing is supported.
                a = 0;
                setupListener.onBillingSetupFinished(BillingResult.BILLING_UNAVAILABLE);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                a = 0;
            }
        };
    }

    // Store calls. With no store behind the stand-in each answers as a disconnected client.

    public Callable<Purchase.PurchasesResult> queryPurchases(String skuType) {
        return () -> new Purchase.PurchasesResult(BillingResult.SERVICE_DISCONNECTED, null);
    }

    public Callable<Void> querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener skuListener) {
        return () -> {
            skuListener.onSkuDetailsResponse(BillingResult.SERVICE_DISCONNECTED, null);
            return null;
        };
    }

    public Callable<Void> acknowledge(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        return () -> {
            ackListener.onAcknowledgePurchaseResponse(BillingResult.SERVICE_DISCONNECTED);
            return null;
        };
    }

    public Callable<Bundle> getBuyIntent(int apiVersion, SkuDetails details, String skuType, Bundle extraParams) {
        return () -> {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BillingResult.SERVICE_DISCONNECTED.a);
            return bundle;
        };
    }

    /** Receives the store's purchase updates; the stand-in reads no purchases from them. */
    public class PurchasesReceiver extends BroadcastReceiver {
        /** Whether it is registered. */
        public boolean b;

        @Override
        public void onReceive(Context context, Intent intent) {
            BillingResult result = new BillingResult();
            // The purchases stay null even when the code is 0, unlike the library, which parses
            // them from the intent's extras.
            result.a = intent.getIntExtra("RESPONSE_CODE", BillingResult.ERROR.a);
            listener.onPurchasesUpdated(result, null);
        }
    }
}
