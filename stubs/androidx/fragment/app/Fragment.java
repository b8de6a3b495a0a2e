// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, not served here): the framework's
// android.app.Fragment does the real work; only requireActivity() is added.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends the framework android.app.Fragment; the androidx Fragment does not.
 */
public class Fragment extends android.app.Fragment {

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
