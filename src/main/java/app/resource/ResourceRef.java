/*
 * Returns the pickImage id for alias after passing it through the exercise's resolveVariable
 * twice, so one further level of indirection is followed.
 */
package app.resource;

import android.content.Context;
import app.lesson.Phrase;
import app.sounds2.SoundCatalog;

public class ResourceRef extends Phrase {
    public String word = null;
    public int promptKind = 0;
    public String alias = null;

    @Override
    public int getResourceId(Context context) {
        return SoundCatalog.pickImage(context, this.exercise.resolveVariable(this.exercise.resolveVariable(this.alias)));
    }
}
