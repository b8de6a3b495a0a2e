package app.resource;

import android.content.Context;
import android.util.SparseArray;
import app.lesson.Phrase;
import app.sounds2.SoundCatalog;

public class IndexedResource extends Phrase {
    public int position = -1;
    public SparseArray<String> strings = new SparseArray<>();

    public int getResourceIdAt(Context ctx, int pos) {
        // Resolving twice follows a variable whose value names another variable.
        return SoundCatalog.pickImage(ctx, this.exercise.resolveVariable(this.exercise.resolveVariable(this.strings.get(pos))));
    }

    public int getStringCount() {
        // The field is public and may be set to null, which counts as zero.
        if (this.strings != null) {
            return this.strings.size();
        }
        return 0;
    }
}
