/*
 * Binder base for the service side of a remote interface: it registers itself under the given
 * descriptor and returns itself as its own binder.
 */
package y1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of a remote interface: a Binder whose queryLocalInterface(descriptor) gives itself,
 * so in-process callers skip the proxy.
 */
public class BaseStub extends Binder implements IInterface {

    public BaseStub(String descriptor) {
        // Binder.queryLocalInterface hands back this object only when it is asked with the same
        // descriptor string.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
