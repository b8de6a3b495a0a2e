/*
 * Groups picture ids by pose key in the order they are added, so one key can collect several
 * alternatives, and getImage draws one of them at random.
 */
package app.sounds2;

import android.util.SparseArray;

import app.widget.TimedImageReset;

import java.util.ArrayList;

/**
 * The pictures of one persona by pose key (11 neutral, 20 music, 22 finger, 101 start, 102
 * finish, 201/202 market...). A key may hold several pictures.
 */
public class PersonaSet {
    public final SparseArray<ArrayList<Integer>> poseImages = new SparseArray<>();

    public void addImage(int key, int res) {
        // Creates the key's list on first use, so later adds to the same key extend that list.
        if (poseImages.get(key) == null) poseImages.put(key, new ArrayList<Integer>());
        poseImages.get(key).add(res);
    }

    /** One of the key's pictures at random, or 0 when the key has none. */
    public int getImage(int key) {
        ArrayList<Integer> images = poseImages.get(key);
        if (images == null) return 0;
        return images.get(TimedImageReset.nextRandomInt(0, images.size() - 1));
    }

    public int getPoseImage(int key, int i) {
        // Unlike getImage, this has no missing-key check: the key must exist and hold more than i
        // pictures.
        return poseImages.get(key).get(i);
    }
}
