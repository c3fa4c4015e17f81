package appset;

import async.PendingTaskSource;

public final class AppSetIdCallbackImpl extends CallbackStub {
    public final PendingTaskSource callback;
    public AppSetIdCallbackImpl(PendingTaskSource callback) {
        super();
        this.callback = callback;
        // The descriptor must match the one the remote side writes, or enforceInterface rejects
        // each call.
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
