/*
 * Runs a task once, just before the view's next draw, then unregisters itself; add registers it
 * both as pre-draw and attach-state listener. If the view is detached first, the listeners are
 * removed and the task does not run.
 */
package view.compat;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View view;
    public final Runnable runnable;
    /**
     * Replaced on each attach, since the view's observer can change while the view is detached.
     */
    public ViewTreeObserver viewTreeObserver;

    public OneShotPreDrawListener(View view, Runnable runnable) {
        this.view = view;
        viewTreeObserver = view.getViewTreeObserver();
        this.runnable = runnable;
    }

    public static OneShotPreDrawListener add(View view, Runnable runnable) {
        if (view == null) {
            throw new NullPointerException("view == null");
        } else {
            OneShotPreDrawListener preDrawListener = new OneShotPreDrawListener(view, runnable);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            view.addOnAttachStateChangeListener(preDrawListener);
            return preDrawListener;
        }
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        runnable.run();
        // Returning true lets the pending draw proceed.
        return true;
    }

    public void removeListeners() {
        // If the saved observer is no longer alive, removal goes through the view's current
        // observer instead.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View attachedView) {
        viewTreeObserver = attachedView.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View detachedView) {
        removeListeners();
    }
}
