// Stand-in for androidx.appcompat.app.ActionBar (androidx.appcompat, not served here).
package androidx.appcompat.app;

public abstract class ActionBar {

    public abstract boolean isShowing();

    public abstract void hide();
}
