/*
 * Client-side IInterface that only wraps a remote IBinder and returns it from asBinder.
 */
package appset;

import android.os.IBinder;
import android.os.IInterface;

public final class CallbackProxy implements IInterface {
    public final IBinder remote;

    public CallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() { return this.remote;}
}
