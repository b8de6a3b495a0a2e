/*
 * Shows one purchasable product as a row and keeps its discount countdown current. The
 * constructors inflate the row layout through initViews, so initViews always runs before bind.
 * bind reads the suggested sku of a ProductUnlockState. It takes the icon and price from
 * BillingManager.inventory and the title and description texts from a product catalogue built
 * locally, then decides which price and timer views are shown. When the sku equals the sale
 * product, bind strikes through the regular price and starts a Timer. Each second,
 * DiscountTimerTask posts a countdown update to the main thread through the shared mainHandler and
 * discountTimeView.
 */
package view.purchase;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dar_slova.hs.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.billing.BillingManager;
import app.billing.ProductInfo;
import app.billing.ProductUnlockState;
import settings.LanguageChooser;
import app.util.MapUtils;
import app.widget.TimedImageReset;

/**
 * A LinearLayout whose children come from R.layout.component_purchase_item. All views and state
 * are public fields, so other code can read or replace them directly.
 */
public class ComponentPurchaseItem extends LinearLayout {

    /**
     * Kept apart from getContext() and read by DiscountTimerTask to get the install time and the
     * localized label; both constructors assign it before initViews runs.
     */
    public final Context context;
    public ImageView imageView;
    public TextView titleView;
    public TextView descrView;
    public TextView fullDescrView;
    public TextView priceView;
    public TextView fullPriceView;
    public TextView discountTimeView;
    /**
     * Null until the first bind; each later bind replaces it with the item passed in, and
     * getPurchasedItem returns it.
     */
    public ProductUnlockState purchasedItem = null;
    /**
     * Bound to the main looper, so Runnables posted from the Timer thread run where views may be
     * changed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until a bind finds a discount; after a cancel it still points to the stopped
     * Timer.
     */
    public Timer timer;


    /**
     * Constructor for creating the row in code; it calls initViews, so the child view fields are
     * set before any bind.
     */
    public ComponentPurchaseItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Constructor used when the row is inflated from XML with attributes; it does the same setup
     * as the one-argument form.
     */
    public ComponentPurchaseItem(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as root, so its children are attached to the row. It then
     * looks each child up by id; an id missing from the layout leaves that field null, and bind
     * would fail on it later.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_purchase_item, this);

        imageView = findViewById(R.id.purchase_item_img);
        titleView = findViewById(R.id.purchase_item_title);
        descrView = findViewById(R.id.purchase_item_descr);
        priceView = findViewById(R.id.purchase_item_price);
        fullDescrView = findViewById(R.id.purchase_item_full_descr);
        discountTimeView = findViewById(R.id.purchase_item_discount_time);
        fullPriceView = findViewById(R.id.purchase_item_full_price);
    }

    /**
     * Fills every child view from item. The order is: icon, price text, title, short and full
     * descriptions, then the default visibilities, then the discount state, which may override
     * them. Any sku that is not one of the eleven catalogue keys below makes the text lookups
     * throw, so callers may only pass items whose suggested sku is listed there.
     */
    public void bind(Context context, ProductUnlockState item) {
        purchasedItem = item;

        // bind needs BillingManager.inventory to be non-null, since it is read here and for the
        // price below. With an empty productIds the image is cleared with resource id 0. Otherwise
        // products must hold the suggested sku and that product's iconResByVersion must hold
        // LanguageChooser.language. If either lookup misses, get returns null and the chain
        // or the unboxing to int throws NullPointerException.
        imageView.setImageResource( item.productIds.size() == 0 ? 0 :
                BillingManager.inventory.products.get(item.getSuggestedSku(context)).iconResByVersion.get(LanguageChooser.
                        language));
        // Read before the catalogue is built, so a missing inventory entry only nulls the price
        // and does not stop the texts from being set.
        String priceSku = item.getSuggestedSku(context);
        // A sku missing from products gives null here, which hides the price view further down.
        String priceString = BillingManager.inventory.products.containsKey(priceSku) ?
                BillingManager.inventory.products.get(priceSku).priceText :
                null;

        // The single key used for every catalogue lookup below, so title, description and full
        // description always come from the same entry.
        final String currentSku = item.getSuggestedSku(context);

        // The product catalogue is built anew for every lookup below
        HashMap<String, ProductInfo> titleMap = new HashMap<>();
        // The first entry starts from a fresh ProductInfo. Its iconResByVersion is written at
        // once, so the code relies on that map already existing after construction.
        ProductInfo product = new ProductInfo();
        // The full and the sale unlock entries use the same title, description and full
        // description resources, so both skus show the same texts.
        product.productId = "unlock_all_full";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        // Keys 1 and 2 get the same drawable; the image lookup further up reads this kind of map
        // with LanguageChooser.language as the key.
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        // The entry is stored under its productId. The ProductInfo returned by putAndCreate is
        // then filled in with every field of the next entry, so each block of assignments builds
        // exactly one entry.
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "unlock_all_sale";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        // The personages sku is shown with the assistants title, description and full description
        // resources.
        product.productId = "unlock_personages";
        product.titleRes = R.string.iap_unlock_assistants_title;
        product.descriptionRes = R.string.iap_unlock_assistants_descr;
        product.iconResByVersion.put(1, R.drawable.iap_assistants);
        product.iconResByVersion.put(2, R.drawable.iap_assistants);
        product.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        // This entry and the three that follow share the iap_chapter icon and
        // iap_unlock_part_descr_full, and differ only in title and short description.
        product.productId = "unlock_words";
        product.titleRes = R.string.iap_unlock_words_title;
        product.descriptionRes = R.string.iap_unlock_words_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "unlock_syllables";
        product.titleRes = R.string.iap_unlock_syllables_title;
        product.descriptionRes = R.string.iap_unlock_syllables_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "unlock_imitations";
        product.titleRes = R.string.iap_unlock_onomatopoeia_title;
        product.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "unlock_sounds";
        product.titleRes = R.string.iap_unlock_sounds_title;
        product.descriptionRes = R.string.iap_unlock_sounds_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "unlock_phrases";
        product.titleRes = R.string.iap_unlock_phrases_title;
        product.descriptionRes = R.string.iap_unlock_phrases_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        // The three subscription skus share one title, description, icon and full description, so
        // the row reads the same whichever of them is suggested; only these entries get skuType
        // "subs".
        product.productId = "subscr_unlock_all_month79";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "subscr_unlock_all_month";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(titleMap, product.productId, product);
        product.productId = "subscr_unlock_all_month3";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        // The last entry is stored with a plain put, so no further ProductInfo is asked for after
        // it.
        titleMap.put(product.productId, product);
        // A sku outside the eleven keys makes get return null, and reading titleRes then throws
        // NullPointerException. For example, "subscr_unlock_all_month3" resolves to
        // iap_unlock_all_subscr_title.
        int titleRes = titleMap.get(currentSku).titleRes;
        context.getResources().getString(titleRes);

        // A second copy of the same eleven entries, read here only for descriptionRes.
        HashMap<String, ProductInfo> descrMap = new HashMap<>();
        product = new ProductInfo();
        product.productId = "unlock_all_full";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_all_sale";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_personages";
        product.titleRes = R.string.iap_unlock_assistants_title;
        product.descriptionRes = R.string.iap_unlock_assistants_descr;
        product.iconResByVersion.put(1, R.drawable.iap_assistants);
        product.iconResByVersion.put(2, R.drawable.iap_assistants);
        product.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_words";
        product.titleRes = R.string.iap_unlock_words_title;
        product.descriptionRes = R.string.iap_unlock_words_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_syllables";
        product.titleRes = R.string.iap_unlock_syllables_title;
        product.descriptionRes = R.string.iap_unlock_syllables_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_imitations";
        product.titleRes = R.string.iap_unlock_onomatopoeia_title;
        product.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_sounds";
        product.titleRes = R.string.iap_unlock_sounds_title;
        product.descriptionRes = R.string.iap_unlock_sounds_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "unlock_phrases";
        product.titleRes = R.string.iap_unlock_phrases_title;
        product.descriptionRes = R.string.iap_unlock_phrases_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month79";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(descrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month3";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        descrMap.put(product.productId, product);
        // The same null rule as the title lookup applies: an unknown sku throws before any view
        // text is changed in this bind.
        int descrRes = descrMap.get(currentSku).descriptionRes;
        context.getResources().getString(descrRes);

        // A third copy of the catalogue; its entry sets the visible title.
        HashMap<String, ProductInfo> titleViewMap = new HashMap<>();
        product = new ProductInfo();
        product.productId = "unlock_all_full";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_all_sale";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_personages";
        product.titleRes = R.string.iap_unlock_assistants_title;
        product.descriptionRes = R.string.iap_unlock_assistants_descr;
        product.iconResByVersion.put(1, R.drawable.iap_assistants);
        product.iconResByVersion.put(2, R.drawable.iap_assistants);
        product.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_words";
        product.titleRes = R.string.iap_unlock_words_title;
        product.descriptionRes = R.string.iap_unlock_words_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_syllables";
        product.titleRes = R.string.iap_unlock_syllables_title;
        product.descriptionRes = R.string.iap_unlock_syllables_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_imitations";
        product.titleRes = R.string.iap_unlock_onomatopoeia_title;
        product.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_sounds";
        product.titleRes = R.string.iap_unlock_sounds_title;
        product.descriptionRes = R.string.iap_unlock_sounds_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "unlock_phrases";
        product.titleRes = R.string.iap_unlock_phrases_title;
        product.descriptionRes = R.string.iap_unlock_phrases_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month79";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(titleViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month3";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        titleViewMap.put(product.productId, product);
        // setText with an int loads the string resource with that id, so the title follows the
        // app's current resources and not a text stored in ProductInfo.
        titleView.setText(titleViewMap.get(currentSku).titleRes);

        // A fourth copy of the catalogue, used for the short description shown under the title.
        HashMap<String, ProductInfo> descrViewMap = new HashMap<>();
        product = new ProductInfo();
        product.productId = "unlock_all_full";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_all_sale";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_personages";
        product.titleRes = R.string.iap_unlock_assistants_title;
        product.descriptionRes = R.string.iap_unlock_assistants_descr;
        product.iconResByVersion.put(1, R.drawable.iap_assistants);
        product.iconResByVersion.put(2, R.drawable.iap_assistants);
        product.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_words";
        product.titleRes = R.string.iap_unlock_words_title;
        product.descriptionRes = R.string.iap_unlock_words_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_syllables";
        product.titleRes = R.string.iap_unlock_syllables_title;
        product.descriptionRes = R.string.iap_unlock_syllables_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_imitations";
        product.titleRes = R.string.iap_unlock_onomatopoeia_title;
        product.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_sounds";
        product.titleRes = R.string.iap_unlock_sounds_title;
        product.descriptionRes = R.string.iap_unlock_sounds_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "unlock_phrases";
        product.titleRes = R.string.iap_unlock_phrases_title;
        product.descriptionRes = R.string.iap_unlock_phrases_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month79";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(descrViewMap, product.productId, product);
        product.productId = "subscr_unlock_all_month3";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        descrViewMap.put(product.productId, product);
        // For example, "unlock_words" shows iap_unlock_words_descr here, while its full
        // description below is the shared part text.
        descrView.setText(descrViewMap.get(currentSku).descriptionRes);

        // A fifth copy of the catalogue, read only for fullDescriptionRes.
        HashMap<String, ProductInfo> fullDescrMap = new HashMap<>();
        product = new ProductInfo();
        product.productId = "unlock_all_full";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_all_sale";
        product.titleRes = R.string.iap_unlock_all_discout_title;
        product.descriptionRes = R.string.iap_unlock_all_discout_descr;
        product.iconResByVersion.put(1, R.drawable.iap_full_version);
        product.iconResByVersion.put(2, R.drawable.iap_full_version);
        product.fullDescriptionRes = R.string.iap_unlock_all_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_personages";
        product.titleRes = R.string.iap_unlock_assistants_title;
        product.descriptionRes = R.string.iap_unlock_assistants_descr;
        product.iconResByVersion.put(1, R.drawable.iap_assistants);
        product.iconResByVersion.put(2, R.drawable.iap_assistants);
        product.fullDescriptionRes = R.string.iap_unlock_assistants_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_words";
        product.titleRes = R.string.iap_unlock_words_title;
        product.descriptionRes = R.string.iap_unlock_words_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_syllables";
        product.titleRes = R.string.iap_unlock_syllables_title;
        product.descriptionRes = R.string.iap_unlock_syllables_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_imitations";
        product.titleRes = R.string.iap_unlock_onomatopoeia_title;
        product.descriptionRes = R.string.iap_unlock_onomatopoeia_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_sounds";
        product.titleRes = R.string.iap_unlock_sounds_title;
        product.descriptionRes = R.string.iap_unlock_sounds_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "unlock_phrases";
        product.titleRes = R.string.iap_unlock_phrases_title;
        product.descriptionRes = R.string.iap_unlock_phrases_descr;
        product.iconResByVersion.put(1, R.drawable.iap_chapter);
        product.iconResByVersion.put(2, R.drawable.iap_chapter);
        product.fullDescriptionRes = R.string.iap_unlock_part_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month79";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        product = MapUtils.putAndCreate(fullDescrMap, product.productId, product);
        product.productId = "subscr_unlock_all_month3";
        product.titleRes = R.string.iap_unlock_all_subscr_title;
        product.descriptionRes = R.string.iap_unlock_all_subscr_descr;
        product.iconResByVersion.put(1, R.drawable.iap_subscription);
        product.iconResByVersion.put(2, R.drawable.iap_subscription);
        product.skuType = "subs";
        product.fullDescriptionRes = R.string.iap_unlock_subscription_descr_full;
        fullDescrMap.put(product.productId, product);
        // Entries from "unlock_words" through "unlock_phrases" all end up with
        // iap_unlock_part_descr_full here, so those four rows show the same long text.
        fullDescrView.setText(fullDescrMap.get(currentSku).fullDescriptionRes);

        // The price view is made visible again whenever a price exists, because an earlier bind of
        // this row may have hidden it.
        if (priceString != null) {
            priceView.setVisibility(VISIBLE);
            priceView.setText(priceString);
        }
        else {
            // INVISIBLE rather than GONE keeps the price's space in the layout, so the row does
            // not shift when no price text is known.
            priceView.setVisibility(INVISIBLE);
        }
        // These defaults apply on every bind before the inventory check, so a row bound earlier
        // with a discount loses its countdown and struck price unless the new item is also
        // discounted.
        discountTimeView.setVisibility(INVISIBLE);
        fullPriceView.setVisibility(GONE);

        // Everything in this block depends on the sale and full-price products held by the
        // inventory.
        if(BillingManager.inventory != null) {
            // The discount applies only to the item whose suggested sku equals
            // inventory.saleUnlock.productId, so saleUnlock must be non-null here.
            boolean isDiscount = item.getSuggestedSku(context).equals(BillingManager.inventory.saleUnlock.productId);
            // Set first from the discount flag and then possibly hidden again by the next check.
            // For example, a discounted item while isRecentlyUpdated is false keeps the struck
            // price VISIBLE but its countdown INVISIBLE, and the timer below still starts.
            discountTimeView.setVisibility(isDiscount ? VISIBLE : INVISIBLE);
            // Only ever hides the countdown; it never shows it for an item that is not discounted.
            if (!BillingManager.isRecentlyUpdated(context)) {
                discountTimeView.setVisibility(INVISIBLE);
            }
            // GONE for non-discounted items removes the full-price view from the layout entirely,
            // unlike the INVISIBLE used for the countdown.
            fullPriceView.setVisibility(isDiscount ? VISIBLE : GONE);
            if(isDiscount) {
                // With no full price text the struck-through price is hidden. setText below still
                // runs, and a null text shows as empty.
                if(BillingManager.inventory.fullUnlock.priceText == null) {
                    fullPriceView.setVisibility(GONE);
                }
                fullPriceView.setText(BillingManager.inventory.fullUnlock.priceText);
                // Strike through the regular price
                fullPriceView.setPaintFlags(fullPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A new Timer is made on each discounted bind. The first run is 10 ms after
                // scheduling and then one run every 1000 ms at a fixed rate, so the countdown text
                // appears almost at once and then changes once a second.
                timer = new Timer();
                timer.scheduleAtFixedRate(new DiscountTimerTask(), 10, 1000);
            }
            else {
                // Only the Timer currently held in the field is stopped. cancel ends its future
                // runs and purge drops the cancelled tasks from its queue; the field keeps the
                // stopped Timer.
                if(timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }
        }
    }

    /**
     * Returns the item from the latest bind, or null if bind has not run yet.
     */
    public ProductUnlockState getPurchasedItem() {
        return purchasedItem;
    }

    /**
     * An inner, non-static class, so each task reads context, mainHandler and discountTimeView of
     * the row that scheduled it.
     */
    public class DiscountTimerTask extends TimerTask {
        @Override
        public void run() {
            // run is called on the Timer's own thread, and views may only be changed on the main
            // thread, so the update is posted to mainHandler instead of being done here.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The remaining time in milliseconds is the fixed 26400000 minus the time
                    // since install. For example, an install 1,000,000 ms ago gives 26400000 −
                    // 1000000 = 25,400,000.
                    long timeLeft = 26400000L - (System.currentTimeMillis() - TimedImageReset.getInstallTime(context));
                    // Once more than 26400000 ms have passed since install, the difference turns
                    // negative. It is held at 0, so the countdown stops at zero instead of showing
                    // a negative duration.
                    if(timeLeft < 0) {
                        timeLeft = 0;
                    }
                    // The label comes from LanguageChooser.getString, which picks between
                    // R.string.discountTime and R.string.discountTime_en. It is joined with ": "
                    // and the duration formatted by TimedImageReset, and this replaces the whole
                    // text each second.
                    discountTimeView.setText(LanguageChooser.getString(context, R.string.discountTime, R.string.discountTime_en) + ": " + TimedImageReset.formatDuration(timeLeft));
                }
            });
        }
    }

}
