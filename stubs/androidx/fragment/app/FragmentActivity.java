// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, not served here): a plain
// android.app.Activity whose support fragment manager wraps the framework's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper is made on each call; androidx returns the same manager every time.
        return new FragmentManager(getFragmentManager());
    }
}
