/*
 * Answers PartMouth's picture and timing questions by looking the set's phrase up on every call.
 * The pictures come from the card in the sounds2 catalog, and the delay comes from the app.sounds
 * catalog entry for the same phrase.
 */
package app.tasks;

import app.lesson.Phrase;
import app.sounds.SoundCatalog;

/**
 * A call_sound_mouth set: the mouth picture with the phrase's mouth sound, repeated up to
 * repeatCount times. scaleType 10 or 11 crops the picture (other values keep the layout's);
 * pause 1 fades the character in.
 */
public class ExerciseTask extends Phrase {
    public int scaleType = 0;
    public int pause = 0;
    public int repeatCount = 0;

    /**
     * The mouth picture of the phrase.
     */
    public int getImageResource() {
        return app.sounds2.SoundCatalog.findSoundEntry(getPhrase()).card.imageRes;
    }

    /**
     * Picture i of the animation: 1 the chin before the delay, 2 the chin after it (0 when none).
     */
    public int getImageResource(int i) {
        app.sounds2.SoundEntry.Card card = app.sounds2.SoundCatalog.findSoundEntry(getPhrase()).card;
        // Any i other than 1 gives chin2Res.
        return i == 1 ? card.chinRes : card.chin2Res;
    }

    /**
     * The time from picture i to picture i + 1; the catalog holds the one delay of the phrase.
     */
    public int getDelay(int i) {
        // Every i gets the same value: the delay set by soundWithDelay, syllable or imitation.
        // Entries built by sound, word or phrase give 0.
        return SoundCatalog.findSound(getPhrase()).delay;
    }
}
