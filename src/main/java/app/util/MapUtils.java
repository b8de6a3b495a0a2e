/*
 * Builds a product map step by step: each call stores the filled ProductInfo and hands back an
 * empty one to fill next.
 */
package app.util;

import java.util.Map;

import app.billing.ProductInfo;

public final class MapUtils {

    /**
     * Puts the product under the key and returns a fresh ProductInfo for the next entry.
     */
    public static <K> ProductInfo putAndCreate(Map<K, ProductInfo> map, K key, ProductInfo product) {
        // A key that is already present has its earlier product replaced.
        map.put(key, product);
        return new ProductInfo();
    }
}
