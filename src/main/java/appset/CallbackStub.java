/*
 * Receives app set ID replies over Binder. onTransact delegates to dispatchTransact, which handles
 * only code 1. It reads an optional Status and an optional payload, then completes the callback's
 * TaskCompletionSource. A status code of zero or less sets an AppSetInfo built from the payload,
 * or null when no payload was sent. A positive code fails the task with a RemoteApiException that
 * wraps the status. Because of the cast on code 1, a receiving instance must be an
 * AppSetIdCallbackImpl.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;

import appsetid.AppSetInfo;
import app.task.TaskCompletionSource;
import client.RemoteApiException;

public abstract class CallbackStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        // 16777215 equals Binder's LAST_CALL_TRANSACTION. Higher codes go to Binder's own handling
        // first, while lower codes must carry this interface's token or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        if (code == 1) {
            Parcelable.Creator<Status> creator = Status.CREATOR;
            // reading the field forces initialization of Codes
            int loaded = Codes.value;
            int readInt = data.readInt();
            AppSetInfo info = null;
            // Each parcelable is preceded by an int flag where 0 means null, so the Status and
            // payload reads must keep this order.
            Status status = readInt == 0 ? null : creator.createFromParcel(data);

            Parcelable.Creator<zzc> creator2 = zzc.CREATOR;
            zzc payload = data.readInt() == 0 ? null : creator2.createFromParcel(data);

            AppSetIdCallbackImpl appSetIdCallbackImpl = (AppSetIdCallbackImpl) this;
            if (payload != null) {
                info = new AppSetInfo(payload.l, payload.m);
            }

            int statusCode = status.m;
            TaskCompletionSource taskCompletionSource = appSetIdCallbackImpl.callback;
            if (statusCode <= 0) {
                taskCompletionSource.task.setResult(info);
            } else {
                RemoteApiException exception = new RemoteApiException(status);
                taskCompletionSource.task.setException(exception);
            }
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransact(code, data, reply, flags);
    }
}
