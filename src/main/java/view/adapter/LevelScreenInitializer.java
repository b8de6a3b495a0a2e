/*
 * Sets up the level-selection screen as a Runnable: it binds the activity's views into its fields,
 * posts the full-version button and discount-banner setup to the UI thread, then either restores
 * the previously selected level or loads the program and shows the top-level list. Level state
 * lives in static fields of SelectLevelActivity, and each showLevels call is posted to the UI
 * thread after the selected level is stored.
 */
package view.adapter;

import android.view.View;

import com.dar_slova.hs.R;

import java.util.Timer;

import app.billing.BillingManager;
import app.billing.ProductCatalog;
import app.lesson.Level;
import app.lesson.ProgramLoader;

import settings.LanguageChooser;
import logging.Logger;

import view.SelectLevelActivity;

public class LevelScreenInitializer implements Runnable {

    public final SelectLevelActivity activity;

    public LevelScreenInitializer(SelectLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.getInstance().log("SLA : init() : run()");
        activity.levelGrid = activity.findViewById(R.id.selectLevelList);
        activity.descriptionText = activity.findViewById(R.id.selectLevel_detailTitle);
        activity.noteText = activity.findViewById(R.id.selectLevel_detailText);
        activity.descriptionLayout = activity.findViewById(R.id.select_level_details);
        activity.exerciseGrid = activity.findViewById(R.id.exerciseList);
        activity.exerciseListLayout = activity.findViewById(R.id.exerciseListContainer);
        activity.arrowLayout = activity.findViewById(R.id.exerciseListArrow);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("fullVersionButtonInit()");
                activity.fullVersionButton = activity.findViewById(R.id.asl_fullVersionButton);
                // The button is hidden once any product has been purchased.
                activity.fullVersionButton.setVisibility(BillingManager.inventory.getPurchasedProducts().size() > 0 ? View.GONE : View.VISIBLE);
                activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.i_menu_full_version, R.drawable.en_menu_full_version));
                activity.discountText = activity.findViewById(R.id.asl_discount_time);
                activity.discountText.setVisibility(View.GONE);
                // The banner is considered only when billing data was recently updated; both
                // prices must then be nonzero, which also keeps the division below from using a
                // zero full price.
                if (BillingManager.isRecentlyUpdated(activity.context)) {
                    ProductCatalog catalog = BillingManager.inventory;
                    float fullPrice = catalog.fullUnlock.priceValue;
                    float discountPrice = catalog.saleUnlock.priceValue;
                    if (discountPrice != 0.0F && fullPrice != 0.0F) {
                        // The discount text copies the button's visibility, so it stays hidden
                        // whenever the button is.
                        activity.discountText.setVisibility(activity.fullVersionButton.getVisibility());
                        activity.discountTimer = new Timer();
                        // The task first runs after 10 ms, then every 500 ms.
                        activity.discountTimer.scheduleAtFixedRate(activity.new DiscountTimerTask(), 10L, 500L);
                        // Share of the full price saved by the discount picks the banner.
                        float discount = 1.0F - discountPrice / fullPrice;
                        // The share is rounded to whole percent before the bands: full 10.0 and
                        // discount 6.0 give 0.4, the 40 banner. The bands are half-open. Below
                        // 0.2, or with a discount of 1.0 and above, the default image set earlier stays.
                        double share = Math.round(discount * 100) / 100.0;
                        if (share >= 0.2 && share < 0.3) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_20, R.drawable.en_discount_20));
                        }
                        if (share >= 0.3 && share < 0.4) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_30, R.drawable.en_discount_30));
                        }
                        // The 40 and 50 banners split at 0.48 rather than 0.5: full 10.0 and
                        // discount 5.0 give 0.5, the 50 banner, while discount 5.5 gives 0.45, the
                        // 40 banner.
                        if (share >= 0.4 && share < 0.48) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_40, R.drawable.en_discount_40));
                        }
                        if (share >= 0.48 && share < 0.6) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_50, R.drawable.en_discount_50));
                        }
                        if (share >= 0.6 && share < 0.7) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_60, R.drawable.en_discount_60));
                        }
                        if (share >= 0.7 && share < 0.8) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_70, R.drawable.en_discount_70));
                        }
                        if (share >= 0.8 && share < 0.9) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_80, R.drawable.en_discount_80));
                        }
                        // This band tests the unrounded discount against 1.0: full 10.0 and
                        // discount 0.04 give 0.996, which rounds to a share of 1.0 yet still shows
                        // the 90 banner.
                        if (share >= 0.9 && discount < 1.0F) {
                            activity.fullVersionButton.setImageResource(LanguageChooser.select(R.drawable.ru_discount_90, R.drawable.en_discount_90));
                        }
                    }
                }
            }
        });


        // Returning to a deeper layer with a stored, non-empty selection: the selection is stored
        // again and the list of the selected level's parent is shown.
        if (SelectLevelActivity.layerIndex != 0 && SelectLevelActivity.selectedLevel != null && SelectLevelActivity.selectedLevel.size() != 0) {
            SelectLevelActivity.setSelectedLevel(activity.context, SelectLevelActivity.selectedLevel);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showLevels((Level) SelectLevelActivity.getSelectedLevel(activity.context).parent);
                }
            });
        } else {
            // Otherwise start at the top layer: load the program, read the language, and take
            // level entry 1 as the last main level and its entry 1 as the last sub-level.
            SelectLevelActivity.layerIndex = 0;
            ProgramLoader.loadProgram(activity.context);
            LanguageChooser.language = LanguageChooser.getLanguage(activity.context);
            activity.lastMainLevel = ProgramLoader.levels.get(1);
            // highlighted marks the row; LevelListAdapter highlights only a marked
            // level that is also the selected one.
            activity.lastMainLevel.highlighted = true;
            activity.lastSubLevel = (Level) ProgramLoader.levels.get(1).get(1);
            // Marked and selected are the same object here, so LevelListAdapter draws this level's
            // row highlighted when the top-level list is shown.
            SelectLevelActivity.setSelectedLevel(activity.context, activity.lastMainLevel);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showLevels(ProgramLoader.levels);
                }
            });
        }
    }
}
