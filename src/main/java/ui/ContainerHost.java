/*
 * Keeps a container view and a per-frame listener that redraws that container's parent while the
 * container animates.
 */
package ui;

import android.view.View;

import view.compat.ViewPropertyAnimatorUpdateListener;

/**
 * Holds a container view whose parent is redrawn while the container animates.
 */
public class ContainerHost {

    public View containerView;

    public static class ParentInvalidator implements ViewPropertyAnimatorUpdateListener {

        public final ContainerHost host;

        public ParentInvalidator(ContainerHost host) {
            this.host = host;
        }

        /**
         * Invalidates the container's parent on every frame, so containerView must already be set
         * and attached to a parent before the animation runs.
         */
        @Override
        public void onAnimationUpdate(View view) {
            ((View) host.containerView.getParent()).invalidate();
        }
    }
}
