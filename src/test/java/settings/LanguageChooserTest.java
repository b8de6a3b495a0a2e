/*
 * Tests how LanguageChooser picks the language: a stored choice wins over the locale, and
 * otherwise a Russian locale gives 1 and any other locale 2. The result then selects between
 * paired sounds and strings.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dar_slova.hs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.sounds.RawSoundPair;

@RunWith(RobolectricTestRunner.class)
public class LanguageChooserTest {
    final Context context = RuntimeEnvironment.getApplication();
    final Locale locale = Locale.getDefault();

    /**
     * The default locale is process-wide, so it is restored after each test.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void storedChoiceWinsOverLocaleAndSelectsResources() {
        Locale.setDefault(new Locale("ru"));
        // With nothing stored, the ru locale is detected as language 1.
        assertEquals(1, LanguageChooser.getLanguage(context));
        assertTrue(LanguageChooser.languageDetected);
        // RawSoundPair takes language and resource in pairs and returns the resource for the
        // current language.
        RawSoundPair pair = new RawSoundPair(1, R.raw.a_c_well_done1, 2, R.raw.en_a_c_well_done1);
        assertEquals(R.raw.a_c_well_done1, pair.getSound());

        // The stored lang value overrides the locale and leaves languageDetected false.
        new KeyValueStorage(context, "storage_main").put("lang", 2);
        assertEquals(2, LanguageChooser.getLanguage(context));
        assertFalse(LanguageChooser.languageDetected);
        assertEquals(R.raw.en_a_c_well_done1, pair.getSound());
        // A pair keyed by language 0 returns its sound even under language 2.
        assertEquals(R.raw.a_c_load_game, new RawSoundPair(0, R.raw.a_c_load_game).getSound());
        // Under language 2, getString reads the second, English resource.
        assertEquals("OK", LanguageChooser.getString(context, R.string.err_understand_button, R.string.err_understand_button_en));
    }

    @Test
    public void otherLocalesGetEnglish() {
        Locale.setDefault(Locale.GERMAN);
        assertEquals(2, LanguageChooser.getLanguage(context));
        assertEquals(R.raw.en_a_c_well_done1, LanguageChooser.select(R.raw.a_c_well_done1, R.raw.en_a_c_well_done1));
    }
}
