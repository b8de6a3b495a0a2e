/*
 * Tests how a SKU details response turns store prices into catalog text and values. The handler
 * must set the static ready flag and call onLoaded once. It must format each known product's price
 * according to the chosen language and the subscription period. Unknown ids are skipped in the
 * catalog, yet every detail is still kept on the manager. A product absent from the response is
 * left without price text.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import settings.LanguageChooser;

@RunWith(RobolectricTestRunner.class)
public class SkuDetailsHandlerTest {

    /**
     * A plain context wrapper is enough to act as host; loaded counts the calls to onLoaded.
     */
    static class Host extends ContextWrapper implements BillingCallback {
        int loaded;
        Host() { super(RuntimeEnvironment.getApplication()); }
        public void onLoaded() { loaded++; }
        public void onFailed() {}
    }

    @Test
    public void pricesFromSkuListLandInCatalog() throws Exception {
        BillingManager.inventory = new ProductCatalog();
        // ready is static, so clearing it here lets the later assertTrue show that this response
        // is what set it.
        BillingManager.ready = false;
        Host host = new Host();
        BillingManager manager = new BillingManager(host);
        // Language 2 selects the English price formatting for the first response.
        LanguageChooser.language = 2;
        new SkuDetailsHandler(manager).onSkuDetailsResponse(BillingResult.OK, Arrays.asList(
                new SkuDetails("{\"productId\":\"unlock_all_full\",\"type\":\"inapp\",\"price\":\"79,99 RUB\","
                        + "\"price_amount_micros\":79990000,\"price_currency_code\":\"RUB\"}"),
                new SkuDetails("{\"productId\":\"subscr_unlock_all_month\",\"type\":\"subs\",\"price\":\"$2.49\","
                        + "\"price_amount_micros\":2490000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}"),
                new SkuDetails("{\"productId\":\"subscr_unlock_all_month3\",\"type\":\"subs\",\"price\":\"$5\","
                        + "\"price_amount_micros\":5000000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P2M\"}"),
                new SkuDetails("{\"productId\":\"not_in_catalog\",\"type\":\"inapp\",\"price\":\"$1\"}")));

        assertTrue(BillingManager.ready);
        assertEquals(1, host.loaded);
        // Tracing the prices: 79,990,000 micros is 79.99, shown rounded to 80 but kept as 79 in
        // priceValue. 2,490,000 micros with P1M gives "$2.49 per month" and a value of 2. The P2M
        // item keeps its store text unchanged.
        ProductCatalog catalog = BillingManager.inventory;
        assertEquals("80 \u0440\u0443\u0431.", catalog.findProduct("unlock_all_full").priceText);
        assertEquals(79f, catalog.findProduct("unlock_all_full").priceValue, 0f);
        assertEquals("$2.49 per month", catalog.findProduct("subscr_unlock_all_month").priceText);
        assertEquals(2f, catalog.findProduct("subscr_unlock_all_month").priceValue, 0f);
        assertEquals("$5", catalog.findProduct("subscr_unlock_all_month3").priceText);
        // The unknown id gets no catalog product, yet all four details stay in manager.skuDetails.
        assertNull(catalog.findProduct("not_in_catalog"));
        assertEquals(4, manager.skuDetails.size());

        // Under language 1, a monthly RUB price gets the escaped currency form plus a further
        // escaped suffix. unlock_all_sale, absent from both responses, still has no price text.
        LanguageChooser.language = 1;
        new SkuDetailsHandler(manager).onSkuDetailsResponse(BillingResult.OK, Arrays.asList(
                new SkuDetails("{\"productId\":\"subscr_unlock_all_month79\",\"type\":\"subs\",\"price\":\"79 RUB\","
                        + "\"price_amount_micros\":79000000,\"price_currency_code\":\"RUB\",\"subscriptionPeriod\":\"P1M\"}")));
        assertEquals("79 \u0440\u0443\u0431. \u0432 \u043c\u0435\u0441.", catalog.findProduct("subscr_unlock_all_month79").priceText);
        assertNull(catalog.findProduct("unlock_all_sale").priceText);
    }
}
