/*
 * Holds one product's id, display resource ids, market price, purchase flag and sku type, which
 * defaults to "inapp".
 */
package app.billing;

import android.util.SparseIntArray;

public class ProductInfo {

    public String productId;
    public int titleRes;
    public int descriptionRes;
    public SparseIntArray iconResByVersion = new SparseIntArray();

    // ценник из маркета
    public String priceText;
    public float priceValue = 0f;

    public boolean purchased = false;

    public String skuType = "inapp";

    public int fullDescriptionRes;
}
