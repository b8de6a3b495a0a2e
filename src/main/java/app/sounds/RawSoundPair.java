/*
 * Maps a language number to a raw resource in a SparseIntArray, and picks the entry for
 * LanguageChooser.language when asked.
 */
package app.sounds;

import android.util.SparseIntArray;

import settings.LanguageChooser;

/**
 * A raw sound for every language, keyed 1 (Russian) and 2 (English), or one sound for all.
 */
public class RawSoundPair {
    public final SparseIntArray sounds = new SparseIntArray();

    public RawSoundPair(int res) {
        // Key 0 matches no language, but because getSound plays the only entry of a one-entry
        // pair, this sound plays for every language.
        this(0, res);
    }

    public RawSoundPair(int key, int res) {
        sounds.put(key, res);
    }

    public RawSoundPair(int key1, int res1, int key2, int res2) {
        sounds.put(key1, res1);
        sounds.put(key2, res2);
    }

    /**
     * The sound of the current language; a single sound serves every language.
     */
    public int getSound() {
        // Example: a pair (1, a, 2, b) with language 2 gives b; a language with no key gives
        // SparseIntArray's default, 0.
        return sounds.size() == 1 ? sounds.valueAt(0) : sounds.get(LanguageChooser.language);
    }
}
