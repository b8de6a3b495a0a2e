/*
 * Activity that shows one tip at a time from a `TipList`, with buttons to step forward or back,
 * buy the full version, rate the app or close. `onResume` builds a new list, binds the views and
 * shows either the static `savedTip` or the list's current tip. `showTip` therefore works only
 * after `onResume` has run. `nextTip` and `prevTip` move through 1-based positions, wrap at the
 * ends and skip one premium tip once the user has bought something. Showing a rating tip records
 * the time it was shown in key-value storage.
 */
package view.tips;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.ProductUnlockState;
import app.billing.BillingManager;
import app.lesson.ProgramLoader;

import settings.KeyValueStorage;
import settings.LanguageChooser;

import com.dar_slova.hs.R;

import tips.TipItem;
import tips.TipList;

import logging.Logger;

import view.purchase.PurchaseActivity;

public class TipsActivity extends Activity {
    /**
     * Both fields are static, so they are shared by every instance. When `useSavedTip` is true,
     * `onResume` shows `savedTip` instead of the list's current tip.
     */
    public static TipItem savedTip;
    public static boolean useSavedTip;
    public TipList tips;
    public TextView tipText;
    public ImageButton purchaseButton;
    public ImageButton rateButton;
    public ImageButton nextButton;
    public ImageButton prevButton;
    public ImageView leftImage;
    public ImageView titleImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

    }

    public void showTip(TipItem tip) {

        // Premium tips show the purchase button with a language-specific image. INVISIBLE keeps
        // the button's layout space.
        if (tip.premium) {
            purchaseButton.setImageResource(LanguageChooser.select(R.drawable.i_menu_full_version,
                    R.drawable.en_menu_full_version));
            purchaseButton.setVisibility(View.VISIBLE);

        } else {
            purchaseButton.setVisibility(View.INVISIBLE);
        }

        //--- rateButton
        if (tip.rateTip) {
            int buttonId = LanguageChooser.select(R.drawable.i_tip_ru_rate_now,
                    R.drawable.i_tip_en_rate_now);
            rateButton.setImageResource(buttonId);
            rateButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.INVISIBLE);

            //--- store time
            long rateAskT = System.currentTimeMillis();
            Logger.getInstance().log("SettingsStorage : addMainStorageProperty(Context context, String name, long value)");
            new KeyValueStorage(this, "storage_main").putLong("RATE_ASK_T", rateAskT);

        } else {
            rateButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }

        //--- left image
        if (tip.imageRes != 0) {
            leftImage.setImageResource(tip.imageRes);
            leftImage.setVisibility(View.VISIBLE);

        } else {
            leftImage.setVisibility(View.GONE);
        }

        tipText.setText(tip.text);
    }

    public void nextTip(View view) {
        // premium tips are skipped once something has been purchased
        boolean hasPurchases = BillingManager.inventory.getPurchasedProducts().size() > 0;
        // Positions run from 1 to `tips.size()`, so stepping past the end wraps to 1. With 10
        // tips, current index 10 becomes 11 and then 1.
        int index = TipList.currentIndex + 1;
        if (index > tips.size()) {
            index = 1;
        }
        // Only one premium tip is skipped. If the tip after it is also premium, that tip is shown.
        // With 10 tips, a premium tip at position 10 moves the index to 11, and the second check
        // wraps it to 1.
        if (tips.get(index).premium && hasPurchases) {
            index++;
        }
        if (index > tips.size()) {
            index = 1;
        }
        tips.select(index);
        showTip(tips.get(index));

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list and all view references are rebuilt on every resume, so the fields are non-null
        // only after this runs.
        tips = new TipList(this);
        tipText = findViewById(R.id.tip_text);
        purchaseButton = findViewById(R.id.tip_button_purchase);
        rateButton = findViewById(R.id.tip_button_rate);
        leftImage = findViewById(R.id.tip_left_mage);
        titleImage = findViewById(R.id.tips_title);
        nextButton = findViewById(R.id.tip_buttonNext);
        prevButton = findViewById(R.id.tip_buttonPrev);

        titleImage.setImageResource(LanguageChooser.select(R.drawable.i_caption_tips, R.drawable.i_en_caption_tips));

        //--- tip
        if (useSavedTip) {
            showTip(savedTip);

        } else {
            showTip(tips.get(TipList.currentIndex));
            // Only the list path stamps `tip_time_prop` in the list's storage. A saved tip does
            // not update it.
            tips.storage.putLong("tip_time_prop", System.currentTimeMillis());

        }
    }

    public void prevTip(View view) {
        // premium tips are skipped once something has been purchased
        boolean hasPurchases = BillingManager.inventory.getPurchasedProducts().size() > 0;
        // Mirrors `nextTip`: stepping below 1 wraps to the last position, and one premium tip is
        // skipped backward when purchases exist.
        int index = TipList.currentIndex - 1;
        if (index <= 0) {
            index = tips.size();
        }
        if (tips.get(index).premium && hasPurchases) {
            index--;
        }
        if (index <= 0) {
            index = tips.size();
        }
        tips.select(index);
        showTip(tips.get(index));

    }

    public void showPurchaseActivity(View view) {

        // Builds the unlock request for the single product id shown and marks it unlocked, with
        // its parent taken from `ProgramLoader.productInfo`.
        ProductUnlockState productUnlockStatus = new ProductUnlockState();
        productUnlockStatus.productIds.add("subscr_unlock_all_month3");
        productUnlockStatus.parent = ProgramLoader.productInfo;
        productUnlockStatus.unlocked = true;
        PurchaseActivity.start(this, productUnlockStatus, true);
    }

    public void close(View view) {
        finish();
    }

    public void showPlayMarketRate(View view) {
        final String appPackageName = this.getPackageName();
        try {
            // Tries the store app's `market:` link first and falls back to the web page when no
            // activity handles that scheme. The tip screen closes in both cases.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        finish();
    }
}
