/*
 * Client-side proxy that sends ObjectWrapper calls to a remote binder under the IObjectWrapper
 * descriptor.
 */
package app.wrapper;

import android.os.IBinder;

import binder.RemoteProxyBase;

public final class ObjectWrapperProxy extends RemoteProxyBase implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
