/*
 * Returns the pickImage id for key after resolving it once through the exercise's variables.
 */
package app.resource;

import android.content.Context;
import app.lesson.Phrase;
import app.sounds2.SoundCatalog;

public class NamedResource extends Phrase {
    public String key = null;

    @Override
    public int getResourceId(Context context) {
        return SoundCatalog.pickImage(context, this.exercise.resolveVariable(this.key));
    }
}
