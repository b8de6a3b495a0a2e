/*
 * Adds an onNestedScroll overload whose consumed array lets the parent report back how much of the
 * leftover scroll it took.
 */
package view.compat;

import android.view.View;

/**
 * A nested scrolling parent that adds what it consumed of the unconsumed distance to consumed.
 */
public interface ConsumingNestedScrollingParent extends NestedScrollingParentCompat {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
                        int[] consumed);
}
