/*
 * Declares the callbacks a nested scrolling parent receives over one scroll, from start to stop.
 * Each call carries the type, so touch and non-touch scrolling can be told apart.
 */
package view.compat;

import android.view.View;

/**
 * A parent that takes part in nested scrolling of both types: 0 is touch, 1 is non-touch.
 */
public interface NestedScrollingParentCompat {

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onStopNestedScroll(View target, int type);
}
