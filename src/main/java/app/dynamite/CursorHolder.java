/*
 * Holds one mutable Cursor field, which both constructors leave null.
 */
package app.dynamite;

import android.database.Cursor;

import loader.LoaderOptions;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(LoaderOptions loaderOptions) {
    }
}
