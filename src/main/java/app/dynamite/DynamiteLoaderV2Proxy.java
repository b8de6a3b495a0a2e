/*
 * Binder proxy for the second loader interface, with two calls that share one argument layout: the
 * caller's wrapper, the module id, the version, then a second wrapper. They differ only in
 * transaction code, 2 for the context call and 3 for the module call. Both return the reply's
 * strong binder as an ObjectWrapper after recycling the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxyBase;

import parcel.ParcelHelper;

import app.wrapper.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends RemoteProxyBase {

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final ObjectWrapper createModuleContextV2(ObjectWrapper objectWrapper, String moduleId, int version, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(version);
        ParcelHelper.writeStrongInterface(parcel, objectWrapper2);
        // These codes belong to this interface's own numbering and do not line up with the codes
        // the other loader proxy uses for similar calls.
        Parcel reply = transact(2, parcel);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleV2(ObjectWrapper objectWrapper, String moduleId, int version, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(version);
        ParcelHelper.writeStrongInterface(parcel, objectWrapper2);
        Parcel reply = transact(3, parcel);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

}
