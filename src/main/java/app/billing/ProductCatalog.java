/*
 * Builds a fixed in-memory catalog of the app's purchasable products, keyed by product id, and
 * tracks which of them are purchased. The constructor registers every product once, with its
 * display resources and sku type. SkuDetailsHandler later looks products up by id to copy market
 * prices into them. markPurchased sets the purchase flags, and ProductUnlockState reads them
 * through BillingManager.inventory to decide what content is open. The catalog is not locked, so
 * concurrent readers and writers must coordinate outside it.
 */
package app.billing;

import com.dar_slova.hs.R;

import java.util.HashMap;

public class ProductCatalog {

    /**
     * Lookup table from product id to its entry; ids are unique keys, so a second put with the
     * same id would replace the first entry.
     */
    public final HashMap<String, ProductInfo> products = new HashMap<>();

    /**
     * Direct handles to the two permanent full-unlock entries, which are the same objects stored
     * in products.
     */
    public ProductInfo fullUnlock;
    public ProductInfo saleUnlock;

    /**
     * Returns null for an id the catalog does not list, so callers must check before using the
     * result.
     */
    public ProductInfo findProduct(String productId) {
        return products.containsKey(productId)
                ? products.get(productId)
                : null;
    }

    /**
     * Builds a fresh map on each call holding only entries whose purchased flag is set, e.g. empty
     * when nothing is bought; changes to the returned map do not touch products, but the entries
     * themselves are shared.
     */
    public HashMap<String, ProductInfo> getPurchasedProducts() {
        HashMap<String, ProductInfo> out = new HashMap<>();
        for (ProductInfo p : products.values()) {
            if (p.purchased)
                out.put(p.productId, p);
        }
        return out;
    }

    /**
     * An id not in the catalog is ignored silently; there is no way here to clear a flag once set.
     */
    public void markPurchased(String productId) {
        if (products.containsKey(productId)) {
            products.get(productId).purchased = true;
        }
    }

    /**
     * Registers eleven products: two permanent full unlocks, six section unlocks and three
     * subscriptions, each inserted under its own id.
     */
    public ProductCatalog() {

        // вечный апгрейд (маркетная цена)
        ProductInfo u = new ProductInfo();
        // The market-price and sale-price full unlocks share every display resource and differ
        // only in id, which lets getSuggestedSku swap one for the other.
        u.productId = "unlock_all_full";
        u.titleRes = R.string.iap_unlock_all_discout_title;
        u.descriptionRes = R.string.iap_unlock_all_discout_descr;
        // Icon keys 1 and 2 map to the same drawable for every product here, so both keys resolve
        // to one image.
        u.iconResByVersion.put(1, R.drawable.iap_full_version);
        u.iconResByVersion.put(2, R.drawable.iap_full_version);
        u.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        fullUnlock = u;
        products.put(u.productId, u);

        // вечный апгрейд (скидочная цена)
        u = new ProductInfo();
        u.productId = "unlock_all_sale";
        u.titleRes = R.string.iap_unlock_all_discout_title;
        u.descriptionRes = R.string.iap_unlock_all_discout_descr;
        u.iconResByVersion.put(1, R.drawable.iap_full_version);
        u.iconResByVersion.put(2, R.drawable.iap_full_version);
        u.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        saleUnlock = u;
        products.put(u.productId, u);

        // разлоки
        u = new ProductInfo();
        u.productId = "unlock_personages";
        u.titleRes = R.string.iap_unlock_assistants_title;
        u.descriptionRes = R.string.iap_unlock_assistants_descr;
        u.iconResByVersion.put(1, R.drawable.iap_assistants);
        u.iconResByVersion.put(2, R.drawable.iap_assistants);
        u.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "unlock_words";
        u.titleRes = R.string.iap_unlock_words_title;
        u.descriptionRes = R.string.iap_unlock_words_descr;
        u.iconResByVersion.put(1, R.drawable.iap_chapter);
        u.iconResByVersion.put(2, R.drawable.iap_chapter);
        u.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "unlock_syllables";
        u.titleRes = R.string.iap_unlock_syllables_title;
        u.descriptionRes = R.string.iap_unlock_syllables_descr;
        u.iconResByVersion.put(1, R.drawable.iap_chapter);
        u.iconResByVersion.put(2, R.drawable.iap_chapter);
        u.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "unlock_imitations";
        u.titleRes = R.string.iap_unlock_onomatopoeia_title;
        u.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        u.iconResByVersion.put(1, R.drawable.iap_chapter);
        u.iconResByVersion.put(2, R.drawable.iap_chapter);
        u.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "unlock_sounds";
        u.titleRes = R.string.iap_unlock_sounds_title;
        u.descriptionRes = R.string.iap_unlock_sounds_descr;
        u.iconResByVersion.put(1, R.drawable.iap_chapter);
        u.iconResByVersion.put(2, R.drawable.iap_chapter);
        u.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "unlock_phrases";
        u.titleRes = R.string.iap_unlock_phrases_title;
        u.descriptionRes = R.string.iap_unlock_phrases_descr;
        u.iconResByVersion.put(1, R.drawable.iap_chapter);
        u.iconResByVersion.put(2, R.drawable.iap_chapter);
        u.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        products.put(u.productId, u);

        // подписки
        u = new ProductInfo();
        u.productId = "subscr_unlock_all_month79";
        u.titleRes = R.string.iap_unlock_all_subscr_title;
        u.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        u.iconResByVersion.put(1, R.drawable.iap_subscription);
        u.iconResByVersion.put(2, R.drawable.iap_subscription);
        // Setting skuType to "subs" marks this as a subscription; every other product keeps the
        // default "inapp" from ProductInfo.
        u.skuType = "subs";
        u.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "subscr_unlock_all_month";
        u.titleRes = R.string.iap_unlock_all_subscr_title;
        u.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        u.iconResByVersion.put(1, R.drawable.iap_subscription);
        u.iconResByVersion.put(2, R.drawable.iap_subscription);
        u.skuType = "subs";
        u.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        products.put(u.productId, u);

        u = new ProductInfo();
        u.productId = "subscr_unlock_all_month3";
        u.titleRes = R.string.iap_unlock_all_subscr_title;
        u.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        u.iconResByVersion.put(1, R.drawable.iap_subscription);
        u.iconResByVersion.put(2, R.drawable.iap_subscription);
        u.skuType = "subs";
        u.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        products.put(u.productId, u);
    }
}
