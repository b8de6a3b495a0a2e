/*
 * Counts the entries of the sound found for this phrase's text.
 */
package app.resource;

import app.lesson.Phrase;
import app.sounds.SoundCatalog;

public class ItemCounter extends Phrase {
    public int getItemCount() {
        return SoundCatalog.findSound(getPhrase()).entries.size();
    }
}
