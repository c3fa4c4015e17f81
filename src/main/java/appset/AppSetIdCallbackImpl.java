/*
 * Binder callback that holds the TaskCompletionSource CallbackStub completes; attachInterface
 * supplies the descriptor that incoming transactions are checked against.
 */
package appset;

import app.task.TaskCompletionSource;

public final class AppSetIdCallbackImpl extends CallbackStub {
    public final TaskCompletionSource callback;
    public AppSetIdCallbackImpl(TaskCompletionSource callback) {
        super();
        this.callback = callback;
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
