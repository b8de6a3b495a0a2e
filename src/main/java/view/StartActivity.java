/*
 * Drives the start menu: it draws the menu in the current language, toggles that language, and
 * opens the level, character and help screens. On the first start in a process it may open a tip
 * chosen from TipList. Switching the language saves it, reloads the program and redraws the menu
 * through refreshMenu, which onResume also calls.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.billing.BillingCallback;
import app.lesson.ProgramLoader;
import app.sounds.SoundCatalog;
import app.widget.TimedImageReset;

import common.ErrorReporter;
import settings.KeyValueStorage;
import settings.LanguageChooser;

import com.dar_slova.hs.R;

import tips.TipItem;
import tips.TipList;

import logging.Logger;

import view.help.HelpActivity;
import view.personage.MarketPersSelectActivity;
import view.tips.TipsActivity;

public class StartActivity extends Activity implements BillingCallback {

    public final Context context;
    /**
     * Static, so the tip check runs once per process; onStart clears it after the first check.
     */
    public static boolean showTipsOnStart = true;

    public ImageView logoView;
    public ImageView playButton;
    public ImageView howButton;
    public ImageView heroesButton;
    public ImageView langButton;
    public LinearLayout langContainer;

    public StartActivity() {
        super();
        context = this;
    }
    public void changeLang(View v) {

        // Toggles between 1 and 2: 1 % 2 + 1 gives 2, and 2 % 2 + 1 gives 1.
        LanguageChooser.language = LanguageChooser.language%2+1;
        Logger.getInstance().log("SettingsStorage : addMainStorageProperty(Context context, String name, int value)");
        new KeyValueStorage( this, "storage_main").put( "lang", LanguageChooser.language);
        ProgramLoader.loadProgram( this); // the help page follows the program of the new language
        SoundCatalog.playGamma( this, 2);
        ErrorReporter.init( this);
        refreshMenu();
    }

    public void onPressHelpActivity(View v) {
        String helpPage = "file:///android_asset/help/" + ProgramLoader.helpRes;
        startActivityForResult(new Intent(this, HelpActivity.class),  0);
        HelpActivity.url = helpPage;
        SoundCatalog.playGamma( this, 1);
    }

    @Override
    public void onLoaded() {}

    @Override
    public void onFailed() {}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Without a current tip, a new one is shown only if the last one was seen at least 5 days ago.
        if (showTipsOnStart) {

            boolean showTip = true;

            TipList tips = new TipList( this);

            if( tips.getCurrentTipId() == 0) {
                Logger.getInstance().log("SettingsStorage : getLongProperty (String name)");
                // The time comes from the static KeyValueStorage.preferences, with -1 when absent.
                // The float division keeps fractions, so 4.9 days still blocks the tip.
                long tipTime =   KeyValueStorage.preferences.getLong("tip_time_prop", -1L);
                if( tipTime == -1L || ( float)(System.currentTimeMillis() - tipTime) / 86400000 < 5)
                    showTip = false;
            }

            if ( showTip) {

                int tipId = tips.getCurrentTipId();
                if( tipId == 0) { // нет пока активных подсказок.

                    TipItem item = null;
                    // Draws random tips until one has shown set to false. A tip already in
                    // progress is reused without drawing.
                    do {
                        int rnd = TimedImageReset.nextRandomInt( 1,  tips.size());
                        item = tips.get( rnd);
                    } while (item.shown); // возьмем первую попавшуюся

                    tipId = item.id;

                }

                // The chosen id becomes the current tip before TipsActivity starts.
                tips.setCurrentTip(tipId);

                startActivityForResult(new Intent(this, TipsActivity.class),  0);
                // Clears the flag that SelectLevelActivity sets when it hands TipsActivity a saved
                // tip.
                TipsActivity.useSavedTip = false;
            }
            showTipsOnStart = false;
        }
    }

    public final void refreshMenu() {

        playButton = findViewById(R.id.start_menu_play_button);
        howButton = findViewById(R.id.start_menu_how_button);
        heroesButton = findViewById(R.id.start_menu_heroes_button);
        langButton  = findViewById(R.id.start_lang_button);
        langContainer =findViewById(R.id.start_lang_container);
        logoView  = findViewById(R.id.start_logo);
        // Language 2 selects the en_ images, and any other value selects the i_ images.
        playButton.setImageResource(LanguageChooser.language ==2? R.drawable.en_start_menu_play_button : R.drawable.i_start_menu_play_button);
        heroesButton.setImageResource(LanguageChooser.language ==2? R.drawable.en_start_menu_heroes_button : R.drawable.i_start_menu_heroes_button);
        howButton.setImageResource(LanguageChooser.language ==2? R.drawable.en_start_menu_how_button : R.drawable.i_start_menu_how_button);
        langButton.setImageResource(LanguageChooser.language ==2? R.drawable.i_lang_en : R.drawable.i_lang_ru);
        logoView.setImageResource(LanguageChooser.language ==2? R.drawable.en_start_menu_app_logo : R.drawable.i_start_menu_app_logo);
        // A detected language other than 1 hides the language switch, and a detected language 1
        // leaves it as it is. An undetected language shows it.
        if (LanguageChooser.languageDetected){
            if (LanguageChooser.language !=1){
                langContainer.setVisibility(View.GONE);
            }
        }else {
            langContainer.setVisibility(View.VISIBLE);
        }

        // System click sounds are off, since each menu handler plays its own sound.
        playButton.setSoundEffectsEnabled(false);
        howButton.setSoundEffectsEnabled(false);
        heroesButton.setSoundEffectsEnabled(false);
        langButton.setSoundEffectsEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMenu();

    }

    public void openSelectExerciseActivity(View view) {
        Intent intent = new Intent( context, SelectLevelActivity.class);
        // Resets the static layer so the level screen opens on its top layer.
        SelectLevelActivity.layerIndex = 0;
        startActivityForResult( intent, 0);
        SoundCatalog.playGamma( this, 1);
    }


    public void openSelectPersActivity(View view) {
        startActivityForResult(new Intent(context, MarketPersSelectActivity.class),  0);
        SoundCatalog.playGamma( this, 1);
    }

}
