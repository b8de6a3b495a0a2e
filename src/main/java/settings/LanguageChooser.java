/*
 * Keeps the current language as a static number, which getLanguage sets from storage or from the
 * device locale and which select uses to choose between a Russian and an English resource.
 */
package settings;

import android.content.Context;

import java.util.Locale;

/**
 * The current language: 1 is Russian, 2 is English.
 */
public class LanguageChooser {
    public static int language = 1;
    /**
     * True when the language came from the device locale, false when the user's stored choice
     * decided it.
     */
    public static boolean languageDetected = false;

    /**
     * The choice StartActivity.changeLang stores under "lang" in "storage_main", else the device
     * locale (Russian gives 1, anything else 2). Also makes it the current language.
     */
    public static int getLanguage(Context context) {
        int stored = new KeyValueStorage(context, "storage_main").getInt("lang", 0);
        languageDetected = stored == 0;
        // Example: with nothing stored and the locale de, the result is 2; a stored 1 gives 1
        // whatever the locale.
        language = stored != 0 ? stored : ("ru".equals(Locale.getDefault().getLanguage()) ? 1 : 2);
        return language;
    }

    public static int select(int ruRes, int enRes) {
        // Any value other than 2, including 0, picks the Russian resource.
        return language == 2 ? enRes : ruRes;
    }

    public static String getString(Context context, int ruRes, int enRes) {
        return context.getString(select(ruRes, enRes));
    }
}
