/*
 * Maps integer keys to strings and turns the string under a key into an id via
 * SoundCatalog.pickImage. The map is transient, so custom serialization writes and rebuilds its
 * entries.
 */
package app.resource;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.lesson.Level;
import app.lesson.Phrase;
import app.sounds2.SoundCatalog;

public class IndexedResource extends Phrase {
    public int position = -1;
    /** Not serializable itself: writeObject writes its entries. */
    public transient SparseArray<String> strings = new SparseArray<>();

    public int getResourceIdAt(Context ctx, int pos) {
        // pos is a SparseArray key, not an index; the stored string is resolved, then that result
        // is resolved again before the lookup.
        return SoundCatalog.pickImage(ctx, this.exercise.resolveVariable(this.exercise.resolveVariable(this.strings.get(pos))));
    }

    public int getStringCount() {
        if (this.strings != null) {
            return this.strings.size();
        }
        return 0;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        Level.writeEntries(out, strings);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Deserialization leaves the transient field null, so the map must exist before
        // readEntries fills it.
        strings = new SparseArray<>();
        Level.readEntries(in, strings);
    }
}
