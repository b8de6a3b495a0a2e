/*
 * Per-frame callback that is handed the view under property animation.
 */
package view.compat;

import android.view.View;

/**
 * Called on every frame of a view's property animation.
 */
public interface ViewPropertyAnimatorUpdateListener {

    void onAnimationUpdate(View view);
}
