/*
 * Tests the persona market: personas 2 to 6 stay locked until "unlock_personages" is bought. A tap
 * on a free persona selects it and stores its id as PERS_ID in "storage_main", where
 * ComponentPersonage reads it. A tap on a locked persona opens PurchaseActivity with
 * AppState.persProducts. reset() gives each test a fresh static inventory and a fixed language.
 */
package view.personage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.billing.ProductCatalog;
import app.sounds2.SoundCatalog;
import model.AppState;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import view.purchase.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MarketPersSelectActivityTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A context that also answers billing callbacks, needed only to construct a BillingManager;
     * both callbacks do nothing.
     */
    static class Callback extends ContextWrapper implements BillingCallback {
        Callback(Context base) { super(base); }
        public void onLoaded() { }
        public void onFailed() { }
    }

    @Before
    public void reset() {
        BillingManager.inventory = new ProductCatalog();
        LanguageChooser.language = 1;
    }

    static MarketPersSelectActivity open() {
        return Robolectric.buildActivity(MarketPersSelectActivity.class).setup().get();
    }

    /**
     * A persona counts as locked exactly when its lock image is visible.
     */
    static boolean locked(MarketPartPers part) {
        return part.lockedImageView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void selectingAnUnlockedPersonaStoresItAndTheCompanionShowsIt() {
        BillingManager.inventory.markPurchased("unlock_personages");
        MarketPersSelectActivity a = open();
        // parts is indexed by persona id: the part at index 3 is stored below as PERS_ID 3.
        MarketPartPers third = a.parts.get(3);
        assertFalse(locked(third));
        a.persClick(third);
        assertTrue(third.isSelected());
        assertFalse(a.parts.get(1).isSelected());
        assertEquals(3, new KeyValueStorage(a, "storage_main").getInt("PERS_ID", 1));

        // A new companion view with no attributes reads the stored id, so with pose 11 its
        // drawable must come from persona 3's image for that pose.
        ComponentPersonage companion = new ComponentPersonage(ctx, null);
        companion.setPoseType(11);
        assertEquals(3, companion.getType());
        assertEquals(SoundCatalog.personas.get(3).getImage(11),
                shadowOf(companion.imageView.getDrawable()).getCreatedFromResId());

        // A second tap on the persona that is already selected closes the market.
        a.persClick(third);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLockedPersonaOpensThePurchaseScreen() {
        MarketPersSelectActivity a = open();
        assertFalse(locked(a.parts.get(1)));
        for (int i = 2; i <= 6; i++) assertTrue(locked(a.parts.get(i)));
        a.persClick(a.parts.get(2));
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertSame(AppState.persProducts, PurchaseActivity.pendingItems);
        // Tapping a locked persona changes neither the stored id nor the selection.
        assertEquals(1, AppState.getPersId(a));
        assertTrue(a.parts.get(1).isSelected());

        // once bought, the market refreshes and the persona is free to pick
        BillingManager.inventory.markPurchased("unlock_personages");
        // unlockPurchases re-reads the inventory, so persona 2 loses its lock without the screen
        // being reopened.
        a.unlockPurchases();
        assertFalse(locked(a.parts.get(2)));
    }

    @Test
    public void aStoredPurchaseOfThePersonasProductUnlocksThem() {
        // The flag saved in "storage_purchase" is expected to reach the inventory when the
        // BillingManager is built, before the market opens.
        new KeyValueStorage(ctx, "storage_purchase").setBoolean("unlock_personages", true);
        new BillingManager(new Callback(ctx));
        MarketPersSelectActivity a = open();
        for (int i = 1; i <= 6; i++) assertFalse(locked(a.parts.get(i)));
        a.persClick(a.parts.get(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(5, AppState.getPersId(a));
    }
}
