/*
 * Holds one framework WindowInsets in a final field, so inset listeners can pass it along.
 */
package view.compat;

import android.view.WindowInsets;

/**
 * Wraps the framework's window insets so listeners can pass them along.
 */
public final class WindowInsetsCompat {

    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }
}
