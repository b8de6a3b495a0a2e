// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat, not served here): the
// support action bar wraps the framework's action bar of the window, or is null when there is none.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /**
     * Wraps the framework getActionBar(), unlike AppCompat, whose delegate builds its own bar from
     * the window decor.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new WindowDecorActionBar(bar);
    }
}
