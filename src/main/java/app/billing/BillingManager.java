/*
 * Sells and restores in-app products and subscriptions through the Play Billing client, and keeps
 * a shared in-memory catalog and a persistent per-product flag store in step with what the service
 * reports. A static table maps eleven product ids to title, description and icon resources and
 * splits the ids into "inapp" and "subs" lists. The constructor first marks cached purchases in
 * the shared inventory, then binds to the billing service; once setup succeeds, loadSkus runs for
 * each type to reconcile owned purchases and request product details. New purchases arrive in
 * onPurchasesUpdated, which records them, unlocks the active screen and acknowledges them.
 * launchPurchaseFlow starts a purchase only when skuDetails already holds entries.
 */
package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.dar_slova.hs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import app.widget.TimedImageReset;
import view.adapter.PurchaseListener;

/**
 * Implements PurchasesUpdatedListener because the constructor passes this instance to the
 * BillingClient, so purchase results from the service are delivered to onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {
  public static boolean ready;
  /**
   * Screen that onPurchasesUpdated asks to unlock content; it is cast to PurchaseListener there,
   * and a null or non-matching value is silently ignored.
   */
  public static Activity activity;
  /**
   * Set by each constructor call to the cached purchased ids, or to null when the cache is older
   * than 500 days; updatePurchasedItemStorage clears every stored flag first when it is null.
   */
  public static List<String> storedSkus;
  /**
   * Shared across all managers; the constructor, loadSkus and onPurchasesUpdated only ever add
   * purchased ids to it and never clear them, and loadSkus recreates it if it has been set to
   * null.
   */
  public static ProductCatalog inventory = new ProductCatalog();
  /**
   * Filled once by the static initializer with exactly the keys "inapp" and "subs"; loadSkus
   * copies the list for its type, so any other type yields null and the copy throws
   * NullPointerException.
   */
  public static final HashMap<String, List<String>> skuTypeLists = new HashMap<>();
  private static final String TAG = "BillingManager";

  /**
   * Returns true only while the install time is positive and less than 26,400,000 ms (440 minutes,
   * 7 h 20 min) have passed. Example: installed 2 hours ago gives 7,200,000 < 26,400,000, so true;
   * a zero or negative install time always gives false.
   */
  public static boolean isRecentlyUpdated(Context context) {
    long installTime = TimedImageReset.getInstallTime(context);
    return installTime > 0L && System.currentTimeMillis() - installTime < 26400000L;
  }

  /**
   * launchPurchaseFlow looks entries up with its skuType argument as the key, and shows the error
   * dialog and returns false while this map is empty.
   */
  public final Map<String, SkuDetails> skuDetails = new HashMap<>();
  // acknowledgement results are ignored
  public final AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {};
  /**
   * Taken from the constructor's Context by a cast, so the Context passed in must also implement
   * BillingCallback or construction fails with ClassCastException.
   */
  public final BillingCallback callback;
  /**
   * Used to open the purchase-flag storage, as the client's Context and to build error dialogs.
   */
  public final Context context;
  /**
   * One client per manager, created in the constructor; every query, acknowledgement and buy
   * request in this class goes through it.
   */
  public final BillingClient billingClient;

  static {
    // Builds the product table once per class load; the same eleven entries are rebuilt inside
    // loadSkus, so a product added here must be added there too or its stored flag will not be
    // reset.
    HashMap<String, ProductInfo> products = new HashMap<>();
    ProductInfo info = new ProductInfo();
    info.productId = "unlock_all_full";
    info.titleRes = R.string.iap_unlock_all_discout_title;
    info.descriptionRes = R.string.iap_unlock_all_discout_descr;
    // Both icon keys, 1 and 2, point at the same drawable for every product.
    info.iconResByVersion.put(1, R.drawable.iap_full_version);
    info.iconResByVersion.put(2, R.drawable.iap_full_version);
    info.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
    products.put(info.productId, info);
    // Each product gets a fresh ProductInfo, so the reused variable never makes two map entries
    // share one object.
    info = new ProductInfo();
    info.productId = "unlock_all_sale";
    info.titleRes = R.string.iap_unlock_all_discout_title;
    info.descriptionRes = R.string.iap_unlock_all_discout_descr;
    info.iconResByVersion.put(1, R.drawable.iap_full_version);
    info.iconResByVersion.put(2, R.drawable.iap_full_version);
    info.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
    products.put(info.productId, info);
    // The first eight products never set skuType, so they keep whatever default ProductInfo gives
    // them and land in the "inapp" list only if that default equals "inapp".
    info = new ProductInfo();
    info.productId = "unlock_personages";
    info.titleRes = R.string.iap_unlock_assistants_title;
    info.descriptionRes = R.string.iap_unlock_assistants_descr;
    info.iconResByVersion.put(1, R.drawable.iap_assistants);
    info.iconResByVersion.put(2, R.drawable.iap_assistants);
    info.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "unlock_words";
    info.titleRes = R.string.iap_unlock_words_title;
    info.descriptionRes = R.string.iap_unlock_words_descr;
    info.iconResByVersion.put(1, R.drawable.iap_chapter);
    info.iconResByVersion.put(2, R.drawable.iap_chapter);
    info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "unlock_syllables";
    info.titleRes = R.string.iap_unlock_syllables_title;
    info.descriptionRes = R.string.iap_unlock_syllables_descr;
    info.iconResByVersion.put(1, R.drawable.iap_chapter);
    info.iconResByVersion.put(2, R.drawable.iap_chapter);
    info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "unlock_imitations";
    info.titleRes = R.string.iap_unlock_onomatopoeia_title;
    info.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
    info.iconResByVersion.put(1, R.drawable.iap_chapter);
    info.iconResByVersion.put(2, R.drawable.iap_chapter);
    info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "unlock_sounds";
    info.titleRes = R.string.iap_unlock_sounds_title;
    info.descriptionRes = R.string.iap_unlock_sounds_descr;
    info.iconResByVersion.put(1, R.drawable.iap_chapter);
    info.iconResByVersion.put(2, R.drawable.iap_chapter);
    info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "unlock_phrases";
    info.titleRes = R.string.iap_unlock_phrases_title;
    info.descriptionRes = R.string.iap_unlock_phrases_descr;
    info.iconResByVersion.put(1, R.drawable.iap_chapter);
    info.iconResByVersion.put(2, R.drawable.iap_chapter);
    info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    // Only the three subscription entries set skuType to "subs", which places them in the "subs"
    // list below.
    info.productId = "subscr_unlock_all_month79";
    info.titleRes = R.string.iap_unlock_all_subscr_title;
    info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
    info.iconResByVersion.put(1, R.drawable.iap_subscription);
    info.iconResByVersion.put(2, R.drawable.iap_subscription);
    info.skuType = "subs";
    info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "subscr_unlock_all_month";
    info.titleRes = R.string.iap_unlock_all_subscr_title;
    info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
    info.iconResByVersion.put(1, R.drawable.iap_subscription);
    info.iconResByVersion.put(2, R.drawable.iap_subscription);
    info.skuType = "subs";
    info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
    products.put(info.productId, info);
    info = new ProductInfo();
    info.productId = "subscr_unlock_all_month3";
    info.titleRes = R.string.iap_unlock_all_subscr_title;
    info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
    info.iconResByVersion.put(1, R.drawable.iap_subscription);
    info.iconResByVersion.put(2, R.drawable.iap_subscription);
    info.skuType = "subs";
    info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
    products.put(info.productId, info);

    // A product whose skuType is neither "inapp" nor "subs" lands in no list and is never queried;
    // list order follows HashMap iteration and is not defined.
    List<String> inapp = new ArrayList<>();
    List<String> subs = new ArrayList<>();
    for (ProductInfo inventoryData : products.values()) {
      if (inventoryData.skuType.equals("inapp")) {
        inapp.add(inventoryData.productId);
      }
      if (inventoryData.skuType.equals("subs")) {
        subs.add(inventoryData.productId);
      }
    }
    // Both keys are always stored, even when a list ends up empty, so loadSkus can look up either
    // type.
    skuTypeLists.put("inapp", inapp);
    skuTypeLists.put("subs", subs);
  }

  public BillingManager(Context context) {
    // The cast happens before anything else, so a Context without BillingCallback fails before any
    // storage is read.
    this.callback = (BillingCallback) context;
    this.context = context;
    StoragePurchaseCache storage = new StoragePurchaseCache(context);
    Logger.getInstance().log("SettingsStorage : getLongProperty (String name)");
    // "updt" is written by updatePurchasedItemStorage with the current time; -1 means it was never
    // written. Example: 600 days since the write gives 600 ≥ 500, so skus becomes null and the
    // cached ids are not applied; 499.9 days divides down to 499 and the cache is used.
    long lastUpdate = KeyValueStorage.preferences.getLong("updt", -1L);
    List<String> skus;
    // stored purchases are trusted if never updated or updated less than 500 days ago
    if (lastUpdate == -1L || (System.currentTimeMillis() - lastUpdate) / 86400000L < 500L) {
      // Marking cached ids here lets the shared inventory show purchases before the billing
      // service has answered.
      for (String sku : storage.getPurchasedIds()) {
        inventory.markPurchased(sku);
      }
      skus = storage.getPurchasedIds();
    } else {
      skus = null;
    }
    // storedSkus is static, so the most recently constructed manager decides it for all code that
    // reads it.
    storedSkus = skus;
    Context appContext = this.context;
    if (appContext == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    // Passing this registers the manager as the client's purchases listener.
    billingClient = new BillingClient(null, appContext, this);

    // On response code 0 the listener loads purchases and details for "inapp" and then "subs"; any
    // other code is only logged and nothing retries the setup.
    BillingClientStateListener setupListener = new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
          Log.i(TAG, "onBillingSetupFinished() response: " + billingResult.a);
          loadSkus(BillingManager.this, "inapp");
          loadSkus(BillingManager.this, "subs");
        } else {
          Log.w(TAG, "onBillingSetupFinished() error code: " + billingResult.a);
        }
      }
    };

    // connect to the billing service
    BillingClient client = billingClient;
    BillingResult setupResult;
    // When client.a() already returns true the result is OK and the listener is called directly at
    // the end, so loadSkus runs inside this constructor.
    if (client.a()) {
      Log.v("BillingClient", "Service connection is valid. No need to re-initialize.");
      setupResult = BillingResult.OK;
    } else {
      // The log messages below describe state 1 as a connection already in progress and state 3 as
      // a closed client; both end with a non-OK result passed to the listener.
      int state = client.a;
      if (state == 1) {
        Log.w("BillingClient", "Client is already in the process of connecting to billing service.");
        setupResult = BillingResult.DEVELOPER_ERROR;
      } else if (state == 3) {
        Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
        setupResult = BillingResult.SERVICE_DISCONNECTED;
      } else {
        // The state is set to 1 before binding so that a second attempt during this one takes the
        // in-progress branch.
        client.a = 1;
        BillingClient.PurchasesReceiver receiver = client.d;
        Context receiverContext = client.e;
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The receiver.b flag keeps the broadcast receiver from being registered twice when setup
        // is attempted again.
        if (!receiver.b) {
          receiverContext.registerReceiver(receiver, filter);
          receiver.b = true;
        }
        Log.v("BillingClient", "Starting in-app billing setup.");
        // The connection object wraps setupListener, so when binding succeeds the setup result
        // reaches the listener later through it rather than from this constructor.
        client.g = client.connection(setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Only the first service that resolves the bind intent is considered; an empty or null
        // result goes straight to the unavailable path.
        List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
          ServiceInfo serviceInfo = services.get(0).serviceInfo;
          if (serviceInfo != null) {
            String packageName = serviceInfo.packageName;
            String className = serviceInfo.name;
            String message;
            // The resolved service must belong to com.android.vending and name a class; otherwise
            // the constructor logs that the Play Store is not valid.
            if ("com.android.vending".equals(packageName) && className != null) {
              ComponentName component = new ComponentName(packageName, className);
              Intent explicitIntent = new Intent(intent);
              explicitIntent.setComponent(component);
              explicitIntent.putExtra("playBillingLibraryVersion", client.b);
              // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed while the
              // binding exists.
              if (client.e.bindService(explicitIntent, client.g, 1)) {
                Log.v("BillingClient", "Service was bonded successfully.");
                // Returning here skips the direct listener call below; the outcome is delivered by
                // the connection instead.
                return;
              }
              message = "Connection to Billing service is blocked.";
            } else {
              message = "The device doesn't have valid Play Store.";
            }
            Log.w("BillingClient", message);
          }
        }
        // Resetting the state to 0 lets a later setup attempt start over instead of being treated
        // as in progress.
        client.a = 0;
        Log.v("BillingClient", "Billing service unavailable on device.");
        setupResult = BillingResult.BILLING_UNAVAILABLE;
      }
    }
    // Reached on every path except a successful bind, so the listener runs synchronously with OK,
    // DEVELOPER_ERROR, SERVICE_DISCONNECTED or BILLING_UNAVAILABLE.
    setupListener.onBillingSetupFinished(setupResult);
  }

  public static void loadSkus(BillingManager manager, String skuType) {
    // A null manager fails immediately with NullPointerException before any logging or query.
    Objects.requireNonNull(manager);
    Logger.getInstance().log("BillingManager : loadSkus(final String skuType)");
    Logger.getInstance().log("BillingManager : loadPurchases(String skuType)");

    if (BillingManager.inventory == null) {
      BillingManager.inventory = new ProductCatalog();
    }

    BillingClient client = manager.billingClient;
    Purchase.PurchasesResult purchasesResult;
    // Unless client.a() returns true the purchase query is skipped and a SERVICE_DISCONNECTED
    // result with no purchase list is used.
    if (!client.a()) {
      purchasesResult = new Purchase.PurchasesResult(BillingResult.SERVICE_DISCONNECTED, null);
    } else if (TextUtils.isEmpty(skuType)) {
      Log.w("BillingClient", "Please provide a valid SKU type.");
      purchasesResult = new Purchase.PurchasesResult(BillingResult.DEVELOPER_ERROR, null);
    } else {
      // The query is handed to client.e with a 5000 ms value and then awaited at most 5000 ms; a
      // timeout or cancellation becomes SERVICE_TIMEOUT and any other exception becomes ERROR,
      // both with no list.
      Future future = client.e(client.queryPurchases(skuType), 5000L, null);
      try {
        purchasesResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
      } catch (TimeoutException | CancellationException e) {
        purchasesResult = new Purchase.PurchasesResult(BillingResult.SERVICE_TIMEOUT, null);
      } catch (Exception e) {
        purchasesResult = new Purchase.PurchasesResult(BillingResult.ERROR, null);
      }
    }
    Log.d(TAG, "mBillingClient.queryPurchases response: " + purchasesResult.b.a);
    List<Purchase> purchases = purchasesResult.a;
    // Stored flags are rewritten only when the response code is 0 and a list came back; on any
    // failure the cached flags stay as they were.
    if (purchasesResult.b.a == 0 && purchases != null) {
      KeyValueStorage storage = new StoragePurchaseCache(manager.context);
      // A fresh copy of the product table is built only to learn which product ids belong to
      // skuType.
      HashMap<String, ProductInfo> products = new HashMap<>();
      ProductInfo info = new ProductInfo();
      info.productId = "unlock_all_full";
      info.titleRes = R.string.iap_unlock_all_discout_title;
      info.descriptionRes = R.string.iap_unlock_all_discout_descr;
      info.iconResByVersion.put(1, R.drawable.iap_full_version);
      info.iconResByVersion.put(2, R.drawable.iap_full_version);
      info.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_all_sale";
      info.titleRes = R.string.iap_unlock_all_discout_title;
      info.descriptionRes = R.string.iap_unlock_all_discout_descr;
      info.iconResByVersion.put(1, R.drawable.iap_full_version);
      info.iconResByVersion.put(2, R.drawable.iap_full_version);
      info.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_personages";
      info.titleRes = R.string.iap_unlock_assistants_title;
      info.descriptionRes = R.string.iap_unlock_assistants_descr;
      info.iconResByVersion.put(1, R.drawable.iap_assistants);
      info.iconResByVersion.put(2, R.drawable.iap_assistants);
      info.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_words";
      info.titleRes = R.string.iap_unlock_words_title;
      info.descriptionRes = R.string.iap_unlock_words_descr;
      info.iconResByVersion.put(1, R.drawable.iap_chapter);
      info.iconResByVersion.put(2, R.drawable.iap_chapter);
      info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_syllables";
      info.titleRes = R.string.iap_unlock_syllables_title;
      info.descriptionRes = R.string.iap_unlock_syllables_descr;
      info.iconResByVersion.put(1, R.drawable.iap_chapter);
      info.iconResByVersion.put(2, R.drawable.iap_chapter);
      info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_imitations";
      info.titleRes = R.string.iap_unlock_onomatopoeia_title;
      info.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
      info.iconResByVersion.put(1, R.drawable.iap_chapter);
      info.iconResByVersion.put(2, R.drawable.iap_chapter);
      info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_sounds";
      info.titleRes = R.string.iap_unlock_sounds_title;
      info.descriptionRes = R.string.iap_unlock_sounds_descr;
      info.iconResByVersion.put(1, R.drawable.iap_chapter);
      info.iconResByVersion.put(2, R.drawable.iap_chapter);
      info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "unlock_phrases";
      info.titleRes = R.string.iap_unlock_phrases_title;
      info.descriptionRes = R.string.iap_unlock_phrases_descr;
      info.iconResByVersion.put(1, R.drawable.iap_chapter);
      info.iconResByVersion.put(2, R.drawable.iap_chapter);
      info.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "subscr_unlock_all_month79";
      info.titleRes = R.string.iap_unlock_all_subscr_title;
      info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
      info.iconResByVersion.put(1, R.drawable.iap_subscription);
      info.iconResByVersion.put(2, R.drawable.iap_subscription);
      info.skuType = "subs";
      info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "subscr_unlock_all_month";
      info.titleRes = R.string.iap_unlock_all_subscr_title;
      info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
      info.iconResByVersion.put(1, R.drawable.iap_subscription);
      info.iconResByVersion.put(2, R.drawable.iap_subscription);
      info.skuType = "subs";
      info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
      products.put(info.productId, info);
      info = new ProductInfo();
      info.productId = "subscr_unlock_all_month3";
      info.titleRes = R.string.iap_unlock_all_subscr_title;
      info.descriptionRes = R.string.iap_unlock_all_subscr_descr;
      info.iconResByVersion.put(1, R.drawable.iap_subscription);
      info.iconResByVersion.put(2, R.drawable.iap_subscription);
      info.skuType = "subs";
      info.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
      products.put(info.productId, info);

      // Keeps only products whose skuType equals the requested type exactly, so an "inapp" call
      // never touches subscription flags.
      HashMap<String, ProductInfo> typeProducts = new HashMap<>();
      for (ProductInfo inventoryData : products.values()) {
        if (inventoryData.skuType.equals(skuType)) {
          typeProducts.put(inventoryData.productId, inventoryData);
        }
      }
      // reset the stored state of all products of this type before applying the purchases
      for (ProductInfo inventoryData : typeProducts.values()) {
        storage.setBoolean(inventoryData.productId, false);
      }
      // Order matters: every flag of this type was just set to false, and this call sets true only
      // for returned non-pending purchases. Example: a stored "unlock_words" flag that the service
      // no longer returns ends up false.
      manager.updatePurchasedItemStorage(purchases);
    }
    // Runs even when the response code was not 0, as long as a list exists; pending purchases are
    // never marked.
    if (purchases != null) {
      for (Purchase purchase : purchases) {
        if (isPending(purchase)) {
          continue;
        }
        BillingManager.inventory.markPurchased(purchase.c.optString("productId"));
      }
    }

    // The list is copied so building the request cannot change the shared static list.
    List<String> skus = skuTypeLists.get(skuType);
    ArrayList<String> skuList = new ArrayList<>(skus);
    BillingClient skuBillingClient = manager.billingClient;
    SkuDetailsHandler skuListener = new SkuDetailsHandler(manager);
    BillingClient skuClient = skuBillingClient;
    BillingResult billingResult;
    // The details request repeats the connection and type checks; a failure here is reported to
    // skuListener synchronously with no details.
    if (!skuClient.a()) {
      billingResult = BillingResult.SERVICE_DISCONNECTED;
    } else if (TextUtils.isEmpty(skuType)) {
      Log.w("BillingClient", "Please fix the input params. SKU type can't be empty.");
      billingResult = BillingResult.DEVELOPER_ERROR;
    } else {
      ArrayList<String> skuParams = new ArrayList<>();
      // Every id must be non-empty or IllegalArgumentException is thrown before any request is
      // sent.
      for (String sku : skuList) {
        if (TextUtils.isEmpty(sku)) {
          throw new IllegalArgumentException("SKU must be set.");
        }
        skuParams.add(sku);
      }
      // When client.e returns a Future the handler will be called later, and the lambda given with
      // 30000L reports SERVICE_TIMEOUT to it; only a null return falls through to the client.b()
      // result.
      if (skuClient.e(skuClient.querySkuDetails(skuType, skuParams, skuListener), 30000L, () -> skuListener.onSkuDetailsResponse(BillingResult.SERVICE_TIMEOUT, null)) != null) {
        return;
      }
      billingResult = skuClient.b();
    }
    // Reports the failure result with a null details list, so SkuDetailsHandler must accept null.
    skuListener.onSkuDetailsResponse(billingResult, null);
  }

  @Override
  public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    Logger.getInstance().log("BillingManager : onPurchasesUpdated");
    Log.d(TAG, "onPurchasesUpdated() response: " + result.a);
    // Only response code 0 with a list is handled; every other result, such as a cancelled
    // purchase, leaves the inventory, storage and screen untouched.
    if (result.a == 0 && purchases != null) {
      Logger.getInstance().log("BillingManager : void handlePurchases(List<Purchase> purchases)");
      Logger.getInstance().log("BillingManager : updateProductsStatus(List<Purchase> list)");
      // Pending purchases are skipped here and in storage, so content unlocks only once the
      // purchase completes and a later update arrives.
      for (Purchase purchase : purchases) {
        if (isPending(purchase)) {
          continue;
        }
        BillingManager.inventory.markPurchased(purchase.c.optString("productId"));
      }
      // Persists the same non-pending purchases so they survive a restart through the
      // constructor's cache check.
      updatePurchasedItemStorage(purchases);
      Logger.getInstance().log("BillingManager : unlockPurchasesInActiveView()");
      // A null activity throws NullPointerException and a non-PurchaseListener activity throws
      // ClassCastException; both are swallowed, so unlocking is best effort.
      try {
        ((PurchaseListener) BillingManager.activity).unlockPurchases();
      } catch (Exception ex) {
        //no activity
      }
      callback.onFailed();
      // A second pass acknowledges purchases after the inventory and storage are already updated.
      for (Purchase purchase : purchases) {
        Logger.getInstance().log("BillingManager : void handlePurchase(Purchase purchase)");

        // a state of 4 means the purchase is still pending
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        // A missing purchaseState defaults to 1, so it is treated as not pending; a missing
        // "acknowledged" flag defaults to true, so such a purchase is never acknowledged.
        if (purchaseState != 4 && !purchase.c.optBoolean("acknowledged", true)) {
          JSONObject json = purchase.c;
          // The token comes from "token", falling back to "purchaseToken" when that key is absent.
          String token = json.optString("token", json.optString("purchaseToken"));
          if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
          }
          AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
          params.a = token;
          AcknowledgePurchaseResponseListener listener = this.listener;
          BillingClient client = billingClient;
          BillingResult billingResult;
          // Checks run in a fixed order: client.a() must return true, the token must be non-empty
          // and client.l must be set; each failure produces a result no caller reads.
          if (!client.a()) {
            billingResult = BillingResult.SERVICE_DISCONNECTED;
          } else if (TextUtils.isEmpty(params.a)) {
            Log.w("BillingClient", "Please provide a valid purchase token.");
            billingResult = BillingResult.DEVELOPER_ERROR;
          } else if (!client.l) {
            billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
          } else {
            // A non-null Future means the request is in flight and the response goes to the
            // ignoring listener, so the loop moves on to the next purchase.
            Future future = client.e(client.acknowledge(params, listener), 30000L, () -> listener.onAcknowledgePurchaseResponse(BillingResult.SERVICE_TIMEOUT));
            if (future != null) {
              continue;
            }
            billingResult = client.b();
          }
          Objects.requireNonNull(listener);
        }
      }
    }
  }

  /**
   * Returns false only when skuDetails is empty; once details exist it returns true whatever the
   * billing response code, after showing a dialog when that code is -1.
   */
  public boolean launchPurchaseFlow(Activity activity, String skuType, String skuAdditional) {
    Logger.getInstance().log("BillingManager : startPurchaseFlow");

    if (this.skuDetails != null && this.skuDetails.size() != 0) {
      // skuType is used as the map key; a key that is not present yields null, which the loop
      // below rejects with IllegalArgumentException.
      SkuDetails skuDetails = this.skuDetails.get(skuType);
      ArrayList<SkuDetails> vtr = new ArrayList<>();
      vtr.add(skuDetails);
      if (vtr.isEmpty()) {
        throw new IllegalArgumentException("SkuDetails must be provided.");
      }
      // Each entry must be non-null before any parameter is built.
      for (SkuDetails skuDetails1 : vtr) {
        if (skuDetails1 == null) {
          throw new IllegalArgumentException("SKU cannot be null.");
        }
      }
      if (vtr.size() > 1) {
        SkuDetails skuDetails2 = vtr.get(0);
        String productId = skuDetails2.b();
        for (SkuDetails skuDetails1 : vtr) {
          if (!productId.equals("play_pass_subs") && !skuDetails1.b().equals("play_pass_subs")) {
            if (!productId.equals(skuDetails1.b())) {
              throw new IllegalArgumentException("SKUs should have the same type.");
            }
          }
        }
        String packageName = skuDetails2.c();
        for (SkuDetails skuDetails1 : vtr) {
          if (!productId.equals("play_pass_subs") && !skuDetails1.b().equals("play_pass_subs")) {
            if (!packageName.equals(skuDetails1.c())) {
              throw new IllegalArgumentException("All SKUs must have the same package name.");
            }
          }
        }
      }
      // Only the SkuDetails list and params.a are taken from the input; params.a is true exactly
      // when vtr.get(0).c() is non-empty, and the other fields stay null, 0 or false.
      BillingFlowParams params = new BillingFlowParams();
      params.a = !vtr.get(0).c().isEmpty();
      params.b = null;
      params.e = null;
      params.c = null;
      params.d = null;
      params.f = 0;
      params.g = vtr;
      params.h = false;
      BillingClient clientImpl = billingClient;

      BillingResult billingResult;
      // Labelled blocks route the result: break failure falls through to
      // clientImpl.d(billingResult) below, while break launch skips it, so clientImpl.d is called
      // once for each non-OK outcome and not at all for OK.
      launch:
      {
        failure:
        {
          // Unless clientImpl.a() returns true, the flow ends with SERVICE_DISCONNECTED before any
          // request is built.
          if (!clientImpl.a()) {
            billingResult = BillingResult.SERVICE_DISCONNECTED;
            break failure;
          }
          ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
          skuDetailsList.addAll(params.g);
          SkuDetails skuDetails1 = skuDetailsList.get(0);
          // This value is compared with "subs" and logged as the item type; it is also passed to
          // every getBuyIntent call.
          String sku = skuDetails1.b();
          // A "subs" item fails with FEATURE_NOT_SUPPORTED when clientImpl.h is false.
          if (sku.equals("subs") && !clientImpl.h) {
            Log.w("BillingClient", "Current client doesn't support subscriptions.");
            billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
            break failure;
          }
          String oldSku = params.c;
          if (oldSku != null && !clientImpl.i) {
            Log.w("BillingClient", "Current client doesn't support subscriptions update.");
            billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
            break failure;
          }
          // Because params.a is part of this test, any item whose c() value is non-empty needs
          // clientImpl.k set or the flow fails with FEATURE_NOT_SUPPORTED.
          boolean hasExtraParams = params.h || params.b != null || params.e != null || params.f != 0 || params.a;
          if (hasExtraParams && !clientImpl.k) {
            Log.w("BillingClient", "Current client doesn't support extra params for buy intent.");
            billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
            break failure;
          }
          if (skuDetailsList.size() > 1 && !clientImpl.p) {
            Log.w("BillingClient", "Current client doesn't support multi-item purchases.");
            billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
            break failure;
          }
          // Builds the log-only description by joining each SkuDetails' text form with ", "; two
          // items give "A, B".
          String values = "";
          for (int i = 0; i < skuDetailsList.size(); i++) {
            values += skuDetailsList.get(i);
            if (i < skuDetailsList.size() - 1) {
              values += ", ";
            }
          }
          Log.v("BillingClient", "Constructing buy intent for " + values + ", item type: " + sku);
          Callable callable;
          // With clientImpl.k set the request carries an extras Bundle; otherwise a plain request
          // with no extras is used.
          if (clientImpl.k) {
            final boolean enablePendingPurchases = clientImpl.l;
            final boolean hasExpressVR = clientImpl.q;
            String libraryVersion = clientImpl.b;
            Bundle extraParams = new Bundle();
            // The library version is always sent; the optional entries below are added only when
            // their source value is non-zero or non-empty.
            extraParams.putString("playBillingLibraryVersion", libraryVersion);
            if (params.f != 0) {
              extraParams.putInt("prorationMode", params.f);
            }
            if (!TextUtils.isEmpty(params.b)) {
              extraParams.putString("accountId", params.b);
            }
            if (!TextUtils.isEmpty(params.e)) {
              extraParams.putString("obfuscatedProfileId", params.e);
            }
            if (params.h) {
              extraParams.putBoolean("vr", true);
            }
            if (!TextUtils.isEmpty(params.c)) {
              extraParams.putStringArrayList(
                  "skusToReplace", new ArrayList<>(Arrays.asList(new String[]{params.c})));
            }
            if (!TextUtils.isEmpty(params.d)) {
              extraParams.putString("oldSkuPurchaseToken", params.d);
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("paymentsPurchaseParams", null);
            }
            // enablePendingPurchases is sent only when both clientImpl.l and clientImpl.q are set.
            if (enablePendingPurchases && hasExpressVR) {
              extraParams.putBoolean("enablePendingPurchases", true);
            }

            ArrayList<String> skuDetailsTokens = new ArrayList<>();
            ArrayList<String> serializedDocids = new ArrayList<>();
            ArrayList<String> offerIds = new ArrayList<>();
            ArrayList<Integer> offerTypes = new ArrayList<>();
            boolean containsSerializedDocId = false;
            boolean containsOfferId = false;
            boolean containsOfferType = false;
            // The docid, offer id and offer type lists get one entry per item, including entries
            // with no value, so index i always refers to item i. Example: offer types 0 and 2 give
            // [0, 2] and set containsOfferType; all zeros would leave the list unsent.
            for (int i = 0; i < skuDetailsList.size(); i++) {
              SkuDetails itemDetails = skuDetailsList.get(i);
              // Detail tokens are added only when non-empty, so this list is not index-aligned
              // with the items.
              if (!itemDetails.b.optString("skuDetailsToken").isEmpty()) {
                skuDetailsTokens.add(itemDetails.b.optString("skuDetailsToken"));
              }
              String skuSerializedDocid = itemDetails.a;
              String serializedDocid = "";
              try {
                // itemDetails.a is parsed as JSON only to read offer_id_token; a parse failure
                // leaves the item without a token.
                JSONObject skuSerializedDocidJson = new JSONObject(skuSerializedDocid);
                serializedDocid = skuSerializedDocidJson.optString("offer_id_token");
              } catch (JSONException e) {
                // no offer token available
              }
              String offerId = itemDetails.b.optString("offer_id");
              int offerType = itemDetails.b.optInt("offer_type");
              serializedDocids.add(serializedDocid);
              containsSerializedDocId |= !TextUtils.isEmpty(serializedDocid);
              offerIds.add(offerId);
              containsOfferId |= !TextUtils.isEmpty(offerId);
              offerTypes.add(offerType);
              containsOfferType |= offerType != 0;
            }
            if (!skuDetailsTokens.isEmpty()) {
              extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
            }

            // Any item carrying an offer token requires clientImpl.n; without it the flow ends
            // with FEATURE_NOT_SUPPORTED before a request is sent.
            if (containsSerializedDocId) {
              if (!clientImpl.n) {
                billingResult = BillingResult.FEATURE_NOT_SUPPORTED;
                break failure;
              }
              extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", serializedDocids);
            }
            if (containsOfferId) {
              extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            }
            if (containsOfferType) {
              extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
            }

            // useSubscribeSkuParam follows whether the first item has a non-empty c() value and
            // feeds the version choice below.
            boolean useSubscribeSkuParam;
            if (!TextUtils.isEmpty(skuDetails1.c())) {
              extraParams.putString("skuPackageName", skuDetails1.c());
              useSubscribeSkuParam = true;
            } else {
              useSubscribeSkuParam = false;
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("accountName", null);
            }
            if (skuDetailsList.size() > 1) {
              ArrayList<String> additionalSkuList = new ArrayList<>(skuDetailsList.size() - 1);
              ArrayList<String> additionalSkuTypeList =
                  new ArrayList<>(skuDetailsList.size() - 1);
              for (int i = 1; i < skuDetailsList.size(); i++) {
                additionalSkuList.add(skuDetailsList.get(i).a());
                additionalSkuTypeList.add(skuDetailsList.get(i).b());
              }
              extraParams.putStringArrayList("additionalSkus", additionalSkuList);
              extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
            }
            // The proxy package comes from the launching activity's Intent, not from the manager's
            // context; when its package cannot be found the version is recorded as "package not
            // found" instead of failing.
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
              String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
              extraParams.putString("proxyPackage", proxyPackage);
              try {
                extraParams.putString("proxyPackageVersion",
                    clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
              } catch (PackageManager.NameNotFoundException e) {
                extraParams.putString("proxyPackageVersion", "package not found");
              }
            }
            // Picks the first rule that holds. Example: clientImpl.o set and useSubscribeSkuParam
            // true gives 15; otherwise clientImpl.l set gives 9; otherwise params.h gives 7;
            // otherwise 6.
            int apiVersion = clientImpl.o && useSubscribeSkuParam ? 15 : clientImpl.l ? 9 : params.h ? 7 : 6;
            callable = clientImpl.getBuyIntent(apiVersion, skuDetails1, sku, extraParams);
          } else {
            // Without the extras path the version is 5 when oldSku is non-null and 3 otherwise.
            callable = clientImpl.getBuyIntent(oldSku != null ? 5 : 3, skuDetails1, sku, null);
          }

          // The buy request is handed to clientImpl.e with 5000L and its Bundle is awaited at most
          // 5000 ms.
          Future future = clientImpl.e(callable, 5000L, null);
          try {
            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            // A non-zero RESPONSE_CODE becomes the result and is passed to clientImpl.d here, and
            // break launch skips the second call below.
            int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
            if (responseCode != 0) {
              Log.w("BillingClient", "Unable to buy item, Error response code: " + responseCode);
              billingResult = new BillingResult();
              billingResult.a = responseCode;
              clientImpl.d(billingResult);
              break launch;
            }
            // The PendingIntent is handed to ProxyBillingActivity under "BUY_INTENT"; the outcome
            // of the purchase is not returned by this method.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
          } catch (TimeoutException | CancellationException e) {
            Log.w("BillingClient", "Time out while launching billing flow: ; for sku: " + values + "; try to reconnect");
            billingResult = BillingResult.SERVICE_TIMEOUT;
            break failure;
          } catch (Exception e) {
            Log.w("BillingClient", "Exception while launching billing flow: ; for sku: " + values + "; try to reconnect");
            billingResult = BillingResult.SERVICE_DISCONNECTED;
            break failure;
          }
          billingResult = BillingResult.OK;
          break launch;
        }
        clientImpl.d(billingResult);
      }
      // Only a response code of -1 produces the dialog; every other code, success or failure, just
      // falls through to return true.
      int responseCode = billingResult.a;
      Log.d("LOG", "mBillingClient.launchBillingFlow = " + responseCode);
      if (responseCode == -1) {
        Context context = this.context;
        // Each text uses two resource ids, and LanguageChooser.select decides which one is read.
        String title = TimedImageReset.getStringById(context, LanguageChooser.select(R.string.err_oh, R.string.err_oh_en));
        String message = TimedImageReset.getStringById(this.context, LanguageChooser.select(R.string.err_unable_connect, R.string.err_unable_connect_en));
        String btnOkText = TimedImageReset.getStringById(this.context, LanguageChooser.select(R.string.err_understand_button, R.string.err_understand_button_en));
        // The dialog is built from the manager's context, not the activity argument, so that
        // context must be able to show dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(btnOkText, null);
        builder.create().show();
      }
      return true;
    }

    // Reached only when skuDetails is empty, in which case no purchase request is made at all.
    Context context = this.context;
    String title = TimedImageReset.getStringById(context, LanguageChooser.select(R.string.err_oh, R.string.err_oh_en));
    String message = TimedImageReset.getStringById(this.context, LanguageChooser.select(R.string.err_unable_connect, R.string.err_unable_connect_en));
    String btnOkText = TimedImageReset.getStringById(this.context, LanguageChooser.select(R.string.err_understand_button, R.string.err_understand_button_en));
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(btnOkText, null);
    builder.create().show();
    return false;
  }

  /**
   * Writes purchase flags to persistent storage; when storedSkus is null every product flag in the
   * shared inventory is cleared first, so only the given purchases stay true.
   */
  public final void updatePurchasedItemStorage(List<Purchase> purchases) {
    Logger.getInstance().log("BillingManager : updatePurchasedItemStorage(List<Purchase> list)");
    KeyValueStorage storage = new StoragePurchaseCache(context);
    if (storedSkus == null) {
      for (String s : BillingManager.inventory.products.keySet()) {
        storage.setBoolean(s, false);
      }
    }
    // Each non-pending purchase sets its product flag to true and refreshes "updt". Example: three
    // purchases with one pending give two true flags and two writes of "updt"; a list with only
    // pending purchases leaves "updt" unchanged.
    for (Purchase purchase : purchases) {
      if (isPending(purchase)) {
        continue;
      }
      storage.setBoolean(purchase.c.optString("productId"), true);
      storage.putLong("updt", System.currentTimeMillis());
    }
  }

  // a state of 4 means the purchase is still pending
  private static boolean isPending(Purchase purchase) {
    // A purchase without a purchaseState field defaults to 1 and is therefore treated as not
    // pending.
    return purchase.c.optInt("purchaseState", 1) == 4;
  }

}
