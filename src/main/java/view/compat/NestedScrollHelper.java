/*
 * Tracks a view's nested-scrolling parents and forwards scroll, fling and stop events to them.
 * startNestedScroll walks up the ancestors to the first parent that accepts and stores it per
 * type, touch or non-touch; the dispatch methods then send events to that stored parent, and
 * stopNestedScroll notifies it and clears it. The dispatch and start methods do nothing unless
 * nestedScrollingEnabled is set. Parents implementing the compat interfaces receive the scroll
 * type, while a plain ViewParent is called only for touch scrolling through the platform methods.
 * A scratch consumed array is kept and reused when callers pass none.
 */
package view.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

public class NestedScrollHelper {

    public final View view;
    /**
     * Parent that accepted the current touch nested scroll, or null when none is in progress.
     */
    public ViewParent touchParent;
    /**
     * Same as touchParent for type 1, non-touch scrolling.
     */
    public ViewParent nonTouchParent;
    public boolean nestedScrollingEnabled;
    /**
     * Scratch array reused when a caller passes no consumed array; created on first need.
     */
    public int[] tempNestedScrollConsumed;

    // Type 0 is touch scrolling, type 1 is non-touch scrolling.
    public final ViewParent getParentForType(int type) {
        switch (type) {
            case 0:
                return touchParent;
            case 1:
                return nonTouchParent;
        }
        // Any other type has no parent, so dispatches for it return false and stopNestedScroll
        // does nothing.
        return null;
    }

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    /**
     * Flings always go to the touch parent, whatever scroll produced them. A parent lacking the
     * platform method throws AbstractMethodError, which is logged and treated as not consumed.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                View target = view;
                try {
                    return parent.onNestedFling(target, velocityX, velocityY, consumed);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                            + "method onNestedFling", e);
                }
            }
        }
        return false;
    }

    /**
     * Same path as dispatchNestedFling, asking the touch parent whether it takes the fling before
     * this view does.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (nestedScrollingEnabled) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                View target = view;
                try {
                    return parent.onNestedPreFling(target, velocityX, velocityY);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                            + "method onNestedPreFling", e);
                }
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
                                           int type) {
        if (nestedScrollingEnabled) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            // Zero deltas skip the parent; offsetInWindow, if given, is zeroed so callers see no
            // movement.
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // The window position before dispatch is saved so the view's move caused by
                    // the parent can be computed afterwards.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // With no caller array the shared scratch array is used, so its contents are only
                // valid until the next dispatch.
                if (consumed == null) {
                    if (tempNestedScrollConsumed == null) {
                        tempNestedScrollConsumed = new int[2];
                    }
                    consumed = tempNestedScrollConsumed;
                }
                // Cleared before the call so the result reflects only what this parent consumed.
                consumed[0] = 0;
                consumed[1] = 0;
                // Compat parents receive the type; a plain ViewParent is called only for touch
                // scrolling, so a non-touch pre-scroll to it consumes nothing.
                if (parent instanceof NestedScrollingParentCompat) {
                    ((NestedScrollingParentCompat) parent).onNestedPreScroll(view, dx, dy, consumed, type);
                } else if (type == 0) {
                    try {
                        parent.onNestedPreScroll(view, dx, dy, consumed);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                                + "method onNestedPreScroll", e);
                    }
                }

                // Leaves the change in window position: a view at y 100 before and 70 after yields
                // offsetInWindow[1] of -30.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Reports whether the parent consumed anything on either axis.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * offsetInWindow is forwarded, so on return it holds the view's move in the window.
     */
    public void dispatchNestedScrollNoConsumed(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                               int dyUnconsumed, int[] offsetInWindow, int type,
                                               int[] consumed) {
        // Passes the caller's consumed array through unchanged.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, consumed);
    }

    /**
     * Dispatches one step of a touch nested scroll to the current nested scrolling parent.
     *
     * @param dxConsumed Horizontal distance in pixels consumed by this view during this scroll step
     * @param dyConsumed Vertical distance in pixels consumed by this view during this scroll step
     * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by this view
     * @param dyUnconsumed Vertical scroll distance in pixels not consumed by this view
     * @param offsetInWindow Optional. If not null, on return this will contain the change
     *                       of this view's location in the window during the dispatch
     *
     * @return true if the scroll was dispatched to a parent
     */
    public boolean dispatchNestedScrollTouch(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                            int dyUnconsumed, int[] offsetInWindow) {
        // Uses the touch type and no consumed array, so the scratch array is used.
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, 0, null);
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                              int dyUnconsumed, int[] offsetInWindow, int type,
                                              int[] consumed) {
        if (nestedScrollingEnabled) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {

                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Only the scratch array is zeroed here; a caller's consumed array is added to,
                // not cleared.
                if (consumed == null) {
                    if (tempNestedScrollConsumed == null) {
                        tempNestedScrollConsumed = new int[2];
                    }
                    consumed = tempNestedScrollConsumed;
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                // A consuming parent reports what it took in consumed itself.
                if (parent instanceof ConsumingNestedScrollingParent) {
                    ((ConsumingNestedScrollingParent) parent).onNestedScroll(view, dxConsumed, dyConsumed,
                            dxUnconsumed, dyUnconsumed, type, consumed);
                } else {
                    // Other parents cannot report consumption, so the whole unconsumed distance is
                    // counted as taken: dyUnconsumed 30 adds 30 to consumed[1].
                    consumed[0] += dxUnconsumed;
                    consumed[1] += dyUnconsumed;
                    if (parent instanceof NestedScrollingParentCompat) {
                        ((NestedScrollingParentCompat) parent).onNestedScroll(view, dxConsumed, dyConsumed,
                                dxUnconsumed, dyUnconsumed, type);
                    } else if (type == 0) {
                        try {
                            parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                                    + "method onNestedScroll", e);
                        }
                    }
                }

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true once a parent is stored and any delta is nonzero, whether or not
                // the parent was called or consumed anything.
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Unlike the dispatch methods, this runs even when nested scrolling is disabled; the stored
     * parent for the type is notified and then cleared.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getParentForType(type);
        if (parent != null) {
            if (parent instanceof NestedScrollingParentCompat) {
                ((NestedScrollingParentCompat) parent).onStopNestedScroll(view, type);
            } else if (type == 0) {
                try {
                    parent.onStopNestedScroll(view);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                            + "method onStopNestedScroll", e);
                }
            }
            switch (type) {
                case 0:
                    touchParent = null;
                    break;
                case 1:
                    nonTouchParent = null;
                    break;
            }
        }
    }

    public boolean hasNestedScrollingParent(int type) {
        return getParentForType(type) != null;
    }

    public boolean startNestedScroll(int axes, int type) {
        if (hasNestedScrollingParent(type)) {
            // Already in progress
            return true;
        }
        // Disabled nested scrolling finds no parent and returns false.
        if (nestedScrollingEnabled) {
            View target = view;
            ViewParent parent = view.getParent();
            View child = view;

            // Ancestors are asked in order from the nearest up; the first that accepts ends the
            // walk.
            while (parent != null) {
                boolean handled = false;
                if (parent instanceof NestedScrollingParentCompat) {
                    handled = ((NestedScrollingParentCompat) parent).onStartNestedScroll(child, target, axes, type);
                } else if (type == 0) {
                    try {
                        handled = parent.onStartNestedScroll(child, target, axes);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface "
                                + "method onStartNestedScroll", e);
                    }
                }

                // The accepting parent is stored for its type and then told it was accepted; later
                // dispatches of that type go to it.
                if (handled) {
                    switch (type) {
                        case 0:
                            touchParent = parent;
                            break;
                        case 1:
                            nonTouchParent = parent;
                            break;
                    }
                    if (parent instanceof NestedScrollingParentCompat) {
                        ((NestedScrollingParentCompat) parent).onNestedScrollAccepted(child, target, axes, type);
                    } else if (type == 0) {
                        try {
                            parent.onNestedScrollAccepted(child, target, axes);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat", "ViewParent " + parent
                                    + " does not implement interface method onNestedScrollAccepted", e);
                        }

                    }
                    return true;
                }

                // target stays this view throughout; child moves up to the last View ancestor. A
                // non-View parent leaves child unchanged.
                if (parent instanceof View) {
                    child = (View) parent;
                }
                // Reaching the top with no acceptor returns false and stores nothing.
                parent = parent.getParent();
            }
        }
        return false;
    }
}
