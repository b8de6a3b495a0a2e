/*
 * Checks the client proxy for a module loader against a fake Binder. The fake enforces the
 * loader's interface descriptor and records the transaction code and the arguments in the order it
 * reads them. It then replies with no exception and a wrapper binder, which the proxy must turn
 * back into the same local object.
 */
package app.dynamite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderProxyTest {

    @Test
    public void callWritesArgumentsInOrderAndReadsBinderBack() throws Exception {
        ObjectWrapper argument = new ObjectWrapper.ObjectWrapperStub() { };
        ObjectWrapper result = new ObjectWrapper.ObjectWrapperStub() { };
        List<Object> received = new ArrayList<>();
        Binder loader = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.dynamite.IDynamiteLoader");
                // The reads must follow the proxy's write order: binder, then string, then int.
                received.addAll(Arrays.asList(code, data.readStrongBinder(), data.readString(), data.readInt()));
                reply.writeNoException();
                reply.writeStrongBinder(result.asBinder());
                return true;
            }
        };

        ObjectWrapper got = new DynamiteLoaderProxy(loader).createModuleContext(argument, "module", 3);

        assertEquals(Arrays.asList(2, argument.asBinder(), "module", 3), received);
        // The proxy returns the very same object because result is a local stub, found again
        // through its own binder.
        assertSame(result, got);
    }
}
