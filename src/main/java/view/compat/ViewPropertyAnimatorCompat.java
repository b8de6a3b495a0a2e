/*
 * Chainable wrapper over View.animate() that holds the view weakly: each setter forwards to the
 * view's animator and returns this, and does nothing once the view has been collected. Listener
 * setters adapt Animator callbacks into callbacks that receive the view.
 */
package view.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

import ui.ContainerHost;

public final class ViewPropertyAnimatorCompat {

    public WeakReference<View> viewRef;

    public ViewPropertyAnimatorCompat(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewPropertyAnimatorCompat setDuration(long value) {
        View view = viewRef.get();
        if (view != null) {
            // Each call reaches the same per-view animator that View.animate() returns, so
            // settings accumulate across calls.
            view.animate().setDuration(value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setListener(final ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) {
            setListenerInternal(view, listener);
        }
        return this;
    }

    /**
     * A null listener clears the animator's listener; otherwise each start, end and cancel
     * callback is forwarded with the view captured here rather than the Animator.
     */
    public final void setListenerInternal(final View view, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public ViewPropertyAnimatorCompat setUpdateListener(final ViewPropertyAnimatorUpdateListener listener) {
        View view = viewRef.get();
        if (view != null) {
            ValueAnimator.AnimatorUpdateListener wrapped = null;
            if (listener != null) {
                // The listener must be a ContainerHost.ParentInvalidator: it is cast on each frame
                // and its own methods are not called, so any other type raises ClassCastException
                // on the first update.
                wrapped = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // Redraw the parent of the host's container on every animation frame.
                        ((View) ((ContainerHost.ParentInvalidator) listener).host.containerView.getParent()).invalidate();
                    }
                };
            }
            // A null listener passes null, which removes any update listener set earlier.
            view.animate().setUpdateListener(wrapped);
        }
        return this;
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewPropertyAnimatorCompat translationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }
}
