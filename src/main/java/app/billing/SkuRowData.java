/*
 * Holds one product's store answer in final fields that the constructor fills once, so readers get
 * its title, price and period without going back to the SkuDetails.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

/**
 * One product row of a store SKU answer, as SkuDetailsHandler copies it out of the SkuDetails.
 */
public class SkuRowData {
    public final String sku;
    public final String subscriptionPeriod;
    public final String title;
    public final String price;
    /**
     * The price in millionths of the currency unit, as SkuDetails reports it: 1990000 stands for
     * 1.99 in priceCurrencyCode.
     */
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String description;
    public final String type;
    /**
     * The SkuDetails the other fields were copied from, kept whole beside them.
     */
    public final SkuDetails details;

    public SkuRowData(String sku, String subscriptionPeriod, String title, String price, long priceAmountMicros,
                      String priceCurrencyCode, String description, String type, SkuDetails details) {
        this.sku = sku;
        this.subscriptionPeriod = subscriptionPeriod;
        this.title = title;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.description = description;
        this.type = type;
        this.details = details;
    }
}
