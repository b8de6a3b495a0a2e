/*
 * Looks the set's phrase up in the sounds2 catalog on every call and returns pictures from that
 * entry's card, so the set stores nothing but its phrase.
 */
package app.tasks;

import app.lesson.Phrase;

/**
 * A call_sound_finger set: the phrase's picture (with its chin picture for type 1) and the
 * finger track.
 */
public class FingerItem extends Phrase {

    /**
     * The mouth picture of the phrase.
     */
    public int getImageResource() {
        return app.sounds2.SoundCatalog.findSoundEntry(getPhrase()).card.imageRes;
    }

    /**
     * Picture i of the phrase: 1 the chin, 2 the chin after the sound's delay (0 when none).
     */
    public int getImageResource(int i) {
        app.sounds2.SoundEntry.Card card = app.sounds2.SoundCatalog.findSoundEntry(getPhrase()).card;
        // Any i other than 1 gives chin2Res.
        return i == 1 ? card.chinRes : card.chin2Res;
    }
}
