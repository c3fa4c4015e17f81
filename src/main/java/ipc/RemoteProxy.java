/*
 * Client-side Binder proxy whose transact helper sends a request parcel and returns the reply,
 * rethrowing any exception the remote side wrote.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteInterface, IInterface {
    
    public final IBinder remote;

    public RemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
            return remote;
    }

    /**
     * The request is recycled here in every case. On success the reply is returned unrecycled, so
     * the caller must read and recycle it. On failure the reply is recycled before the exception
     * is rethrown.
     */
    public final Parcel transact(Parcel request, int command) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            remote.transact(command, request, response, 0);
            response.readException();
        } catch (RuntimeException | RemoteException exception) {
            response.recycle();
            throw exception;
        } finally {
            request.recycle();
        }
        return response;
    }
}
