/*
 * Keeps a list of drawable ids for one sound, and a Card beside it for the single pictures that
 * the exercise parts read by name. addImage keeps card.imageRes on the last id added, while
 * createCallSound fills the card apart from the list.
 */
package app.sounds2;

import java.util.ArrayList;

/**
 * The drawable ids of one sound id of SoundCatalog.findSoundEntry, in order. Call-sound letters
 * also keep their mouth and chin pictures in card.
 */
public class SoundEntry extends ArrayList<Integer> {

    /** The pictures of a call-sound entry; 0 where it has none. */
    public static class Card {
        /** The picture PartRecognize shows for the sound: a letter's mouth, else the entry's image. */
        public int imageRes;
        /** PartSong's picture before the phrase's own image: a letter's introduce picture. */
        public int fallbackRes;
        /** A diphthong's second mouth, and the chin pictures before and after the delay. */
        public int secondRes, chinRes, chin2Res;
    }

    public final Card card = new Card();

    public SoundEntry() {
    }

    public SoundEntry(int res) {
        // Goes through addImage, so the one picture is both element 0 and card.imageRes.
        addImage(res);
    }

    public void addImage(int res) {
        add(res);
        card.imageRes = res;
    }

    /**
     * Pads with 0 up to pos first: setImage(3, r) on an empty entry gives 0, 0, 0, r. The card is
     * left unchanged.
     */
    public void setImage(int pos, int res) {
        while (size() <= pos) add(0);
        set(pos, res);
    }

    public int getImageResource(int i) {
        // Unboxes element i; an index outside the list throws.
        return get(i);
    }

    /** The introduce picture (left out when 0) is the entry's image; the rest go to card. */
    public static SoundEntry createCallSound(int introduce, int mouth, int mouth2, int chin, int chin2) {
        SoundEntry e = new SoundEntry();
        if (introduce != 0) e.add(introduce);
        e.card.fallbackRes = introduce;
        // Set directly rather than through addImage, so the mouth picture stays out of the list,
        // which holds at most the introduce picture.
        e.card.imageRes = mouth;
        e.card.secondRes = mouth2;
        e.card.chinRes = chin;
        e.card.chin2Res = chin2;
        return e;
    }
}
