/*
 * Checks tip navigation, which is driven by the static TipList.currentIndex over tips numbered 1
 * to n. Next and Prev wrap at both ends, and once "unlock_all_full" is bought they step over
 * premium tips, here tips 2 and n. unpay() clears that purchase after the test because the
 * inventory is shared static state.
 */
package view.tips;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dar_slova.hs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingManager;
import settings.LanguageChooser;
import tips.TipList;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @After
    public void unpay() {
        BillingManager.inventory.products.get("unlock_all_full").purchased = false;
    }

    /** Steps from tip `from` and returns the index it lands on, checking the text shown. */
    static int step(TipsActivity a, int from, boolean next) {
        // The index is set directly so that each step starts from a known tip.
        TipList.currentIndex = from;
        a.findViewById(next ? R.id.tip_buttonNext : R.id.tip_buttonPrev).performClick();
        assertEquals(a.tips.get(TipList.currentIndex).text, ((TextView) a.findViewById(R.id.tip_text)).getText().toString());
        return TipList.currentIndex;
    }

    @Test
    public void nextAndPreviousWrapAndSkipPremiumOncePurchased() {
        LanguageChooser.language = 1;
        TipsActivity.useSavedTip = false;
        TipList.currentIndex = 1;
        TipsActivity a = Robolectric.buildActivity(TipsActivity.class).setup().get();
        int n = a.tips.size();
        assertEquals(true, a.tips.get(n).premium);
        assertEquals(true, a.tips.get(2).premium);
        assertEquals(n, step(a, n - 1, true));
        assertEquals(1, step(a, n, true));
        assertEquals(n, step(a, 1, false));
        assertEquals(2, step(a, 1, true));

        BillingManager.inventory.markPurchased("unlock_all_full");
        // Once bought, Next from n-1 skips premium tip n and wraps to 1, and Next from 1 skips tip
        // 2 and lands on 3.
        assertEquals(1, step(a, n - 1, true));
        assertEquals(n - 1, step(a, 1, false));
        assertEquals(3, step(a, 1, true));
        assertEquals(1, step(a, 3, false));
    }
}
