/*
 * Lets the player pick the game character from up to six market tiles. refreshParts binds each
 * tile to its character data and reselects the stored character. selectPers either opens the
 * purchase screen for a locked character or marks the character selected, highlights only its tile
 * and saves its id in memory and in storage. A finished purchase calls refreshParts again.
 */
package view.personage;

import app.sounds.RawSoundPair;
import sounds.SoundPlayer;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import settings.KeyValueStorage;

import com.dar_slova.hs.R;

import view.adapter.PurchaseListener;
import view.purchase.PurchaseActivity;

import model.AppState;
import model.PersData;
import model.PersList;

/**
 * Characters Select Activity.
 */
public class MarketPersSelectActivity extends Activity implements PurchaseListener {

    /**
     * Keys are character ids counted from 1, the same ids PersList and AppState use.
     */
    public final SparseArray<Integer> partIds = new SparseArray<Integer>() {{
        append(1, R.id.partPers1);
        append(2, R.id.partPers2);
        append(3, R.id.partPers3);
        append(4, R.id.partPers4);
        append(5, R.id.partPers5);
        append(6, R.id.partPers6);
    }};

    public SparseArray<MarketPartPers> parts = null;

    public int selectedId = 1;

    public void refreshParts() {
        parts = new SparseArray<>();

        // Binds ids 1 up to the list size, each to the tile with the same key.
        for (int i = 1; i <= new PersList().size(); i++) {
            MarketPartPers part = findViewById(partIds.get(i));
            part.setData(new PersList().get(i));
            parts.append(i, part);
        }

        // Reselects the stored character id, which also redraws the highlights.
        selectPers (selectedId= AppState.getPersId(this));
    }

    public final void selectPers (int i) {
        PersData pd = parts.get(i).data;

        //not availible
        if (!pd.bought && !pd.unlockState.isUnlocked()) {
            // For a locked character the character products are offered, and the current selection
            // stays as it was.
            PurchaseActivity.start(this, AppState.persProducts, false);
            return;
        }

        //availible
        selectedId = i;

        // Walks keys 1 to parts.size(), which relies on the keys running without gaps from 1.
        for (int j = 1; j <= parts.size(); j++)
            parts.get(j).setSelected(j == i);

        // Stored both in AppState and under PERS_ID in main storage.
        AppState.persId = i;
        new KeyValueStorage(this, "storage_main").put("PERS_ID", i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the spoken selection hint once and then clears the flag, so later resumes stay
        // silent.
        if (showTutorial) {
            new SoundPlayer(this).play(new RawSoundPair(
                    1, R.raw.a_c_select_pers,
                    2, R.raw.en_a_c_select_pers));
            showTutorial = false;
        }
    }

    @Override
    public void unlockPurchases() {
        //refresh
        refreshParts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_pers_select);
        refreshParts();
    }

    public void persClick(View view) {
        // Finds the clicked tile's character id from its position among the stored tiles.
        int key = parts.keyAt(parts.indexOfValue((MarketPartPers) view));

        if (key == selectedId) //click on selected
            finish();

        selectPers (key);
    }

    /**
     * Set elsewhere to request the spoken hint on the next resume.
     */
    public static boolean showTutorial = false;
}
