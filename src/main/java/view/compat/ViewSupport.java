/*
 * Holds a static, weakly keyed cache that maps each view to its animator wrapper.
 */
package view.compat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {

    /**
     * One animator wrapper per view; views that are collected drop out of the map.
     */
    public static WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();
}
