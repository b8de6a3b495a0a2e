// Stand-in for androidx.fragment.app.FragmentTransaction (androidx.fragment, not served here): hands
// on to the framework's android.app.FragmentTransaction.
package androidx.fragment.app;

/**
 * Passes each call to the wrapped framework transaction and returns this so calls chain; commit
 * returns the framework's result.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
