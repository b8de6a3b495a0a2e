package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxyBase;

import parcel.ParcelHelper;

import app.wrapper.ObjectWrapper;

public final class DynamiteLoaderProxy extends RemoteProxyBase {

    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor must match the remote interface. Each transaction code below selects one
        // remote method on that interface.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final ObjectWrapper createModuleContext(ObjectWrapper objectWrapper, String string, int n) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The write order (wrapper, string, int) is the wire layout. The remote side reads in the
        // same order, so reordering breaks the call.
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        // Code 2 selects the remote method on this interface.
        Parcel parcel2 = transact(2, parcel);
        ObjectWrapper objectWrapper2 = ObjectWrapper.ObjectWrapperStub.asInterface(parcel2.readStrongBinder());
        // The binder is read before the reply is recycled. Reading after recycle() would use a
        // released parcel.
        parcel2.recycle();
        return objectWrapper2;
    }

    /**
     * Same layout as createModuleContext with a second wrapper appended at the end. It is sent as
     * code 8.
     */
    public final ObjectWrapper createModuleContextWithFallback(ObjectWrapper objectWrapper, String string, int n, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        ParcelHelper.writeStrongInterface(parcel, objectWrapper2);
        Parcel parcel2 = transact(8, parcel);
        ObjectWrapper objectWrapper3 = ObjectWrapper.ObjectWrapperStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return objectWrapper3;
    }

    public final ObjectWrapper createModule(ObjectWrapper objectWrapper, String string, int n) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        // Same argument layout as createModuleContext, but code 4.
        Parcel parcel2 = transact(4, parcel);
        ObjectWrapper objectWrapper2 = ObjectWrapper.ObjectWrapperStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return objectWrapper2;
    }

    public final ObjectWrapper createModuleWithFlag(ObjectWrapper objectWrapper, String string, boolean flag, long l) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(string);
        // The flag goes over the wire as an int (1 or 0), followed by the 64-bit value. The remote
        // side must read them in that order. Sent as code 7.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(l);
        Parcel parcel2 = transact(7, parcel);
        ObjectWrapper objectWrapper2 = ObjectWrapper.ObjectWrapperStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return objectWrapper2;
    }

}
