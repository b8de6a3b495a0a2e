/*
 * Wraps a remote IBinder for a client written by hand: obtainParcel starts each request, the
 * caller writes the arguments, and transact sends the request and hands back the reply.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface: each call is a parcel headed by the interface descriptor,
 * transacted on the remote binder.
 */
public class RemoteProxyBase implements IInterface {

    public final IBinder remote;
    public final String descriptor;
    // The callers pass 1; nothing in the calls reads it.
    public final int kind;

    public RemoteProxyBase(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        // Lets the proxy be written into a parcel as the remote binder itself.
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must come first, because the receiving side checks it against its descriptor
        // before it reads any arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends data as the given code and recycles it. The reply is returned positioned after the
     * no-exception header; the caller reads it and recycles it. A remote exception is thrown here.
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make the call wait for the reply.
            remote.transact(code, data, reply, 0);
            // Throws here when the remote side wrote an exception into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // Runs on success and on failure alike, so the caller must not touch data after this
            // call.
            data.recycle();
        }
    }
}
