/*
 * Client-side binder proxy that sends module-loading requests to a remote loader interface and
 * turns each reply into an ObjectWrapper. Every method follows the same sequence: take a parcel
 * from the base class, write the caller's wrapper as a strong binder, then the module id and a
 * version or flag, transact under a fixed code, read one strong binder back and recycle the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxyBase;

import parcel.ParcelHelper;

import app.wrapper.ObjectWrapper;

public final class DynamiteLoaderProxy extends RemoteProxyBase {

    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor names the remote interface this proxy speaks to.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final ObjectWrapper createModuleContext(ObjectWrapper objectWrapper, String moduleId, int version) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(version);
        // Code 2 selects this call on the remote side, and the remote reads fields in the order
        // written above, so reordering the writes would misread them.
        Parcel reply = transact(2, parcel);
        // The binder is read and wrapped before the reply is recycled, because a recycled parcel
        // can no longer be read.
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleContextWithFallback(ObjectWrapper objectWrapper, String moduleId, int version, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(version);
        // The second wrapper is written last, after the version, and this call uses code 8.
        ParcelHelper.writeStrongInterface(parcel, objectWrapper2);
        Parcel reply = transact(8, parcel);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModule(ObjectWrapper objectWrapper, String moduleId, int version) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(version);
        Parcel reply = transact(4, parcel);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleWithFlag(ObjectWrapper objectWrapper, String moduleId, boolean flag, long l) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(moduleId);
        // The boolean is sent as an int, 1 for true and 0 for false, followed by the long.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(l);
        Parcel reply = transact(7, parcel);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

}
