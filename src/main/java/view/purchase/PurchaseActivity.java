/*
 * Purchase screen with up to three offer tiles, filled from a chain of unlock states that start
 * hands over through static fields. onCreate finds the tiles, hides them and locks the screen to
 * landscape. onResume creates a BillingManager and binds one tile for each state in the parent
 * chain that has product ids. A lone tile is widened to half the screen. A tile click starts the
 * billing flow, a billing failure closes the screen, and onPause returns orientation to the
 * sensor.
 */
package view.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.billing.ProductUnlockState;

import settings.LanguageChooser;

import com.dar_slova.hs.R;

import logging.Logger;

public class PurchaseActivity extends FragmentActivity implements BillingCallback {

    /**
     * Static so start can set it before the activity exists; controls whether the subscription
     * note shows.
     */
    public static boolean showComment;
    /**
     * Head of the chain of offers; each parent link leads to the next offer.
     */
    public static ProductUnlockState pendingItems;
    /**
     * Set in onStart and onResume, and passed to tiles for binding and SKU lookup.
     */
    public PurchaseActivity self;
    public BillingManager billing;
    public SparseArray<ComponentPurchaseItem> itemViews = new SparseArray<>();
    public TextView commentView;

    public void onClickPurchaseItem(View view) {
        ComponentPurchaseItem itemView = (ComponentPurchaseItem)view;

        // The suggested SKU is both the purchase payload and the key used to look up the product's
        // SKU type in the inventory.
        String mPayload = itemView.getPurchasedItem().getSuggestedSku(self);
        billing.launchPurchaseFlow(this, mPayload,
                BillingManager.inventory.products.get(
                        itemView.getPurchasedItem().getSuggestedSku(self)).skuType
        );
    }

    @Override
    public void onLoaded() {}

    @Override
    public void onFailed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        itemViews.put(1, findViewById(R.id.purchase_item_1));
        itemViews.put(2, findViewById(R.id.purchase_item_2));
        itemViews.put(3, findViewById(R.id.purchase_item_3));

        // Landscape is requested here and released in onPause.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Every tile starts hidden; onResume shows only the ones it binds.
        for (int i = 1; i <= 3; i++)
            itemViews.get(i).setVisibility (View.GONE);

        commentView =
                findViewById(R.id.ap_comment_fullVersion);

    }

    @Override
    public void onResume() {
        super.onResume();
        self = this;
        billing = new BillingManager(this);

        Logger.getInstance().log("PurchaseActivity: showPurchases()");
        Log.d("GamePlayActivity", "Purchase button clicked.");

        // The note's visibility follows showComment here, but it is hidden again below when only
        // one offer is shown.
        commentView.setVisibility(showComment ? View.VISIBLE : View.GONE);

        commentView.setText(LanguageChooser.getString(this,
                R.string.purchase_subs_descr,
                R.string.purchase_subs_descr_en));

        // Tiles are filled from 3 down to 1. For a chain A (has ids) -> B (no ids) -> C (has ids),
        // A goes to tile 3 and C to tile 2, and tile 1 stays hidden. States with ids after the
        // third are skipped once index drops below 1.
        int index = 3;
        int count = 0;

        for (ProductUnlockState p = pendingItems; p != null; p = p.parent)
            if (p.productIds.size() > 0) {
                if (index >= 1) {
                    itemViews.get(index).bind(self, p);
                    itemViews.get(index).setVisibility(View.VISIBLE);
                    count++;
                }
                index--;
        }

        // A single offer always sits in tile 3, which gets half the usable width and full height.
        // For example, a 2400-pixel window with 100-pixel bars on each side leaves 2200 pixels, so
        // the tile is 1100 wide.
        if (count == 1) { //currently 1 item loaded
            int screenWidth;
            // On API 30 and later the width is the window bounds minus the left and right system
            // bar insets; older versions use the display width in pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    screenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT);

            itemViews.get(3).setLayoutParams(linearParams);

            //hide label
            commentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onStart() {
        super.onStart();
        self = this;
    }

    /**
     * Stores the arguments in static fields, sets BillingManager's activity to the caller, and
     * launches with request code 0 so the caller can get a result.
     */
    public static void start (Activity activity, ProductUnlockState pendingItems, boolean showComment) {
            Logger.getInstance().log("PurchaseActivity: startActivity");

            PurchaseActivity.showComment = showComment;
            BillingManager.activity = activity;
            PurchaseActivity.pendingItems = pendingItems;

            activity.startActivityForResult(new Intent(activity, PurchaseActivity.class), 0);
    }

    /**
     * Click handler for the layout's back button; it acts like the back key.
     */
    public void onBackPress(View view) {
        Logger.getInstance().log("PurchaseActivity: onBackPress(View v)");
        onBackPressed();
    }
}
