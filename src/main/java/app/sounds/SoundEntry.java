/*
 * Bundles the raw sounds of one catalog key into named slots, and an entry is built only through
 * the static factories. Each factory decides which slot gets each resource id, and pair turns a 0
 * id into a null slot, so readers test a slot for null. Word entries also fill the ordered entries
 * list and the numbered syllableSounds map from the same pairs.
 */
package app.sounds;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sounds of one key of SoundCatalog.findSound, each in the field the exercise parts read.
 * A 0 resource marks an empty slot and leaves its field null.
 */
public class SoundEntry {
    /** Read by PartPhrase after the first clip, and by PartFinger when fingerSound is null. */
    public RawSoundPair defaultSound;
    /** The sound itself: PartRecognize, and PartPhrase's first clip when fixResult is not set. */
    public RawSoundPair phraseSound;
    /** PartPhrase's first clip when fixResult is set. */
    public RawSoundPair altSound;
    /**
     * Filled from the mouth argument of sound and from the sound argument of imitation.
     */
    public RawSoundPair mouthSound;
    /**
     * A letter's second sound clip; imitation always leaves it null.
     */
    public RawSoundPair fingerSound;
    public RawSoundPair songSound;
    /** One clap step of PartSyllClap. */
    public RawSoundPair stepSound;
    public RawSoundPair wordSound;
    /**
     * A word's clap clip.
     */
    public RawSoundPair clapSound;
    /** The parts of a word, keyed from 1; entries holds the same parts in order. */
    public final HashMap<Integer, RawSoundPair> syllableSounds = new HashMap<>();
    public final ArrayList<RawSoundPair> entries = new ArrayList<>();
    /** The trailing number of soundWithDelay, syllable and imitation: the mouth animation's delay (ms). */
    public int delay;

    private static RawSoundPair pair(int res) {
        // Every factory goes through here, so no slot ever holds a pair for resource 0.
        return res == 0 ? null : new RawSoundPair(res);
    }

    /** Letters: introduce_sound, introduce_task, sound or mouth clip, second sound clip, song, fix_task. */
    public static SoundEntry sound(int introduceSound, int introduceTask, int mouth, int sound, int song, int fixTask) {
        SoundEntry e = new SoundEntry();
        // The slots don't follow the parameter order: introduceSound fills phraseSound, and
        // fixTask lands in defaultSound.
        e.phraseSound = pair(introduceSound);
        e.altSound = pair(introduceTask);
        e.mouthSound = pair(mouth);
        e.fingerSound = pair(sound);
        e.songSound = pair(song);
        e.defaultSound = pair(fixTask);
        return e;
    }

    public static SoundEntry soundWithDelay(int introduceSound, int introduceTask, int mouth, int sound, int song, int fixTask, int delay) {
        // Builds the slots exactly as sound does and only adds the delay; sound alone leaves delay
        // at 0.
        SoundEntry e = sound(introduceSound, introduceTask, mouth, sound, song, fixTask);
        e.delay = delay;
        return e;
    }

    /** Imitations: the first two slots of the letters swapped, and no second sound clip. */
    public static SoundEntry imitation(int introduceTask, int introduceSound, int sound, int song, int fix, int delay) {
        // Example: imitation(t, s, c, g, f, d) sets phraseSound from s, altSound from t and
        // mouthSound from c, and leaves fingerSound null.
        return soundWithDelay(introduceSound, introduceTask, sound, 0, song, fix, delay);
    }

    public static SoundEntry syllable(int syllable, int clap, int song, int delay) {
        SoundEntry e = new SoundEntry();
        e.defaultSound = pair(syllable);
        e.stepSound = pair(clap);
        e.songSound = pair(song);
        e.delay = delay;
        return e;
    }

    /** Words: whole word, first part, second part (0 for one-part words), clap clip, song. */
    public static SoundEntry word(int word, int part1, int part2, int clap, int song) {
        SoundEntry e = new SoundEntry();
        e.wordSound = pair(word);
        // A 0 part is skipped, so a one-part word yields one entry. If the first part is 0 and the
        // second is not, the second part takes the first place.
        if (part1 != 0) e.entries.add(new RawSoundPair(part1));
        if (part2 != 0) e.entries.add(new RawSoundPair(part2));
        // Keys start at 1 and follow the list order, so entries.get(0) is syllableSounds key 1,
        // and both hold the same pair objects.
        for (int i = 0; i < e.entries.size(); i++) e.syllableSounds.put(i + 1, e.entries.get(i));
        e.clapSound = pair(clap);
        e.songSound = pair(song);
        return e;
    }

    public static SoundEntry phrase(int phrase, int song) {
        // Only phraseSound and songSound are set; every other slot stays null and delay stays 0.
        SoundEntry e = new SoundEntry();
        e.phraseSound = pair(phrase);
        e.songSound = pair(song);
        return e;
    }
}
