package view.compat;

import android.view.View;

/**
 * Listener for the lifecycle events of an animation.
 */
public interface ViewPropertyAnimatorListener {

    /**
     * Notifies the cancellation of the animation; the view is the one associated with the
     * listener.
     */
    void onAnimationCancel(View view);

    /**
     * <p>Notifies the end of the animation.</p>
     *
     * @param view The view associated with the listener.
     */
    void onAnimationEnd(View view);

    /**
     * <p>Notifies the start of the animation.</p>
     *
     * @param view The view associated with the listener.
     */
    void onAnimationStart(View view);

}
