/*
 * Window-insets listener, shared as one instance, that hands the insets back unchanged.
 */
package view.compat;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsPassthrough implements OnApplyWindowInsetsListener {

    public static final InsetsPassthrough INSTANCE = new InsetsPassthrough();

    @Override
    public final WindowInsetsCompat applyInsets(WindowInsetsCompat insets) {
        // Reading the map makes sure ViewSupport is initialized.
        WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewSupport.animatorMap;
        // No insets are consumed; the same object is returned.
        return insets;
    }
}
