// Stand-in for androidx.appcompat.app.WindowDecorActionBar (androidx.appcompat, not served here):
// the action bar of the window decor, handing on to the framework's android.app.ActionBar.
package androidx.appcompat.app;

public class WindowDecorActionBar extends ActionBar {
    private final android.app.ActionBar bar;

    WindowDecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean isShowing() {
        return bar.isShowing();
    }

    @Override
    public void hide() {
        bar.hide();
    }
}
