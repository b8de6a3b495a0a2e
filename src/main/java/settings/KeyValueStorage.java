/*
 * Wraps one private SharedPreferences file for typed reads and writes, and each write goes through
 * its own editor.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences store per name. Constructing it also points the static preferences at
 * that store, so callers may read it right after.
 */
public class KeyValueStorage {
    public static SharedPreferences preferences;
    public final SharedPreferences store;

    public KeyValueStorage(Context context, String name) {
        store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The last one constructed wins: any later KeyValueStorage points this static field at its
        // own store.
        preferences = store;
    }

    public void put(String key, int value) {
        // apply() updates the values in memory at once and writes to disk in the background, so a
        // read right after sees the new value.
        store.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        store.edit().putLong(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return store.getBoolean(key, false);
    }
}
