/*
 * Checks that NestedScrollHelper, attached to a child view, finds the parent that accepts nested
 * scrolling, passes each scroll step to it and reports what that parent consumed. Parent accepts
 * every scroll. It takes half of each pre-scroll and adds every unconsumed distance to the
 * consumed array.
 */
package view.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollHelperTest {

    /** Takes half of every pre-scroll and all of the unconsumed scroll. */
    static class Parent extends FrameLayout implements ConsumingNestedScrollingParent {
        Parent(Context context) { super(context); }
        public boolean onStartNestedScroll(View child, View target, int axes, int type) { return true; }
        public void onNestedScrollAccepted(View child, View target, int axes, int type) { }
        /**
         * Integer halving: a dy of 10 gives 5, and an odd 7 would give 3.
         */
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) { consumed[1] = dy / 2; }
        public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU, int type) { }
        public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU, int type, int[] consumed) {
            // Adds rather than sets, so values the caller already put in the array stay: {0, 1}
            // with 7 unconsumed becomes {0, 8}.
            consumed[1] += dyU;
        }
        public void onStopNestedScroll(View target, int type) { }
    }

    @Test
    public void scrollStepsReachParentAndReportConsumed() {
        Parent parent = new Parent(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.addView(child);
        NestedScrollHelper helper = new NestedScrollHelper(child);
        helper.nestedScrollingEnabled = true;

        // The direct parent accepts, so the start succeeds and the helper keeps that parent as
        // touchParent for the dispatches that follow.
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL, 0));
        assertSame(parent, helper.touchParent);
        int[] consumed = new int[2];
        assertTrue(helper.dispatchNestedPreScroll(0, 10, consumed, null, 0));
        assertArrayEquals(new int[] {0, 5}, consumed);
        int[] scrolled = {0, 1};
        assertTrue(helper.dispatchNestedScroll(0, 5, 0, 7, null, 0, scrolled));
        assertArrayEquals(new int[] {0, 8}, scrolled);
        // a caller's window offset is filled in, not left as an earlier dispatch wrote it
        int[] offset = {4, 9};
        helper.dispatchNestedScrollNoConsumed(0, 5, 0, 7, offset, 0, null);
        // Nothing has moved the views, so the filled offset is zero on both axes.
        assertArrayEquals(new int[] {0, 0}, offset);
    }
}
