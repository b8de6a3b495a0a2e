/*
 * Checks the start menu: the language button toggles between 1 and 2, stores the choice and
 * redraws the menu in that language; each menu button starts its own screen; a pending first-start
 * flag opens the tips once. next() clicks a button and returns the class of the activity started,
 * and image() gives the resource id a picture was created from. The language and tip flag are
 * static, so reset() fixes both before each test.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dar_slova.hs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lesson.ProgramLoader;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import view.help.HelpActivity;
import view.personage.MarketPersSelectActivity;
import view.tips.TipsActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void reset() {
        LanguageChooser.language = 1;
        // Left true, creating the screen would start the tips first, and next() would read that
        // intent instead of the button's.
        StartActivity.showTipsOnStart = false;
    }

    static String next(StartActivity a, int buttonId) {
        a.findViewById(buttonId).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static int image(StartActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void languageSwitchIsStoredAndRedrawsMenu() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(R.drawable.i_start_menu_play_button, image(a, R.id.start_menu_play_button));
        // Each click flips the language, 1 to 2 and back, and writes it under lang in
        // storage_main; the menu pictures and the button's own flag are swapped for the new
        // language.
        a.findViewById(R.id.start_lang_button).performClick();
        assertEquals(2, LanguageChooser.language);
        assertEquals(2, new KeyValueStorage(a, "storage_main").getInt("lang", 0));
        assertEquals(R.drawable.en_start_menu_play_button, image(a, R.id.start_menu_play_button));
        assertEquals(R.drawable.i_lang_en, image(a, R.id.start_lang_button));
        assertEquals("en_help.html", ProgramLoader.helpRes); // How follows the new language
        a.findViewById(R.id.start_lang_button).performClick();
        assertEquals(1, new KeyValueStorage(a, "storage_main").getInt("lang", 0));
        assertEquals(R.drawable.i_start_menu_heroes_button, image(a, R.id.start_menu_heroes_button));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        ProgramLoader.loadProgram(a); // as the splash does
        assertEquals(SelectLevelActivity.class.getName(), next(a, R.id.start_menu_play_button));
        assertEquals(MarketPersSelectActivity.class.getName(), next(a, R.id.start_menu_heroes_button));
        assertEquals(HelpActivity.class.getName(), next(a, R.id.start_menu_how_button));
        // The help screen receives an asset URL built from the help page ProgramLoader picked for
        // the current language.
        assertEquals("file:///android_asset/help/" + ProgramLoader.helpRes, HelpActivity.url);
    }

    @Test
    public void firstStartShowsATip() {
        StartActivity.showTipsOnStart = true;
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Creating the screen alone starts the tips and clears the flag, so the tip appears only
        // once.
        assertEquals(TipsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, StartActivity.showTipsOnStart);
    }
}
