/*
 * Receives Play Billing product details, stores each raw SkuDetails on the manager and formats
 * market prices into the shared product catalog. A response code of 0 with at least one item marks
 * BillingManager ready and calls the manager's callback. Any other code, or a null list, does
 * nothing; an empty list only writes a log entry. Each price becomes display text: ruble prices
 * are rounded to whole units with a local suffix, other currencies keep the store's formatted
 * price, and subscriptions get a period suffix.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import settings.LanguageChooser;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SkuDetailsHandler implements SkuDetailsResponseListener {

    public final BillingManager manager;

    public SkuDetailsHandler(BillingManager bm) {
        this.manager = bm;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // 0 is the OK response code in Play Billing; all other codes fall through without
        // notifying the callback.
        int responseCode = billingResult.a;

        if (responseCode == 0) {
            if (list == null) {
                return;
            }
            ArrayList<SkuRowData> inList = new ArrayList<>();
            for (SkuDetails details : list) {
                Log.i("BillingManager", "Found sku: " + details);
                SkuRowData newSku = new SkuRowData(
                        details.a(), //productId
                        details.b.optString("subscriptionPeriod"),
                        details.b.optString("title"),
                        details.b.optString("price"),
                        details.b.optLong("price_amount_micros"),
                        details.b.optString("price_currency_code"),
                        details.b.optString("description"),
                        details.b(), //type
                        details
                );
                inList.add(newSku);
                // Keyed by product id, so details arriving again for the same id replace the
                // earlier ones.
                manager.skuDetails.put(details.a(), details);
            }
            if (inList.size() == 0) {
                Logger.getInstance().log("BillingManager : loadSkus(final String skuType) : CAN NOT LOAD SKUS !!!");
            } else {
                // The ready flag and onLoaded are raised before the catalog prices below are
                // filled in.
                BillingManager.ready = true;
                manager.callback.onLoaded();
                Objects.requireNonNull(manager);
                Logger.getInstance().log("BillingManager : putProductsDataFromMarket(List<SkuRowData> _inList)");
                // copy market prices into the local product catalog
                for (SkuRowData row : inList) {
                    // Skus the store returns but the catalog does not list are skipped.
                    ProductInfo product = BillingManager.inventory.findProduct(row.sku);
                    if (product != null) {
                        product.productId = row.sku;
                        String priceText;
                        if (row.priceCurrencyCode.equals("RUB")) {
                            // Micros are scaled to whole units and rounded half up, e.g.
                            // 149,500,000 micros gives 149.5 and then "150" before the suffix.
                            priceText = String.format("%.0f", row.priceAmountMicros / 1E06) + " \u0440\u0443\u0431.";
                        } else {
                            priceText = row.price;
                        }
                        // Periods are ISO 8601 durations; a period not matched below, or an empty
                        // one, leaves the price without a suffix.
                        if (row.type.equals("subs")) {
                            if (row.subscriptionPeriod.equals("P1M")) {
                                // Language 1 takes the escaped suffix, and every other language
                                // takes the English text.
                                priceText = priceText + (LanguageChooser.language == 1 ? " \u0432 \u043c\u0435\u0441." : " per month");
                            }
                            if (row.subscriptionPeriod.equals("P1W")) {
                                priceText = priceText + (LanguageChooser.language == 1 ? " \u0432 \u043d\u0435\u0434." : " per week");
                            }
                            if (row.subscriptionPeriod.equals("P3M")) {
                                priceText = priceText + (LanguageChooser.language == 1 ? " \u0437\u0430 3 \u043c\u0435\u0441." : " per 3 months");
                            }
                            if (row.subscriptionPeriod.equals("P6M")) {
                                priceText = priceText + (LanguageChooser.language == 1 ? " \u0437\u0430 6 \u043c\u0435\u0441." : " per 6 months");
                            }
                            if (row.subscriptionPeriod.equals("P1Y")) {
                                priceText = priceText + (LanguageChooser.language == 1 ? " \u0432 \u0433\u043e\u0434" : " per year");
                            }
                        }
                        product.priceText = priceText;
                        // Divides micros by one million, e.g. 79,000,000 micros gives 79.
                        product.priceValue = row.priceAmountMicros / 1000000L;
                    }
                }
                Log.w("BillingManager", " gPutProductsDataFromMarket(inList)");
            }
        }
    }
}
