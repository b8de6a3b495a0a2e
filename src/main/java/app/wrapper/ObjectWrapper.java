/*
 * Binder interface for the "com.google.android.gms.dynamic.IObjectWrapper" descriptor, with a stub
 * base class for implementations.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import y1.BaseStub;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends BaseStub implements ObjectWrapper {

        /**
         * A null binder gives null; a same-process implementation is returned directly, and
         * anything else is wrapped in a proxy.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return new ObjectWrapperProxy(binder);
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
