/*
 * Base for binder client proxies. newInterfaceParcel starts a request with the interface token,
 * and transactAndReadReply sends it with a code. It turns a remote exception into a local one and
 * returns the reply for the caller to read and recycle.
 */
package app.telemetry.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    /**
     * The reserved argument is not stored.
     */
    public RemoteServiceProxy(IBinder binder, String descriptor, int reserved) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel transactAndReadReply(Parcel data, int code)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking call that waits for the reply.
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not touch it after
            // this call.
            data.recycle();
        }
        return reply;
    }

    public final Parcel newInterfaceParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
