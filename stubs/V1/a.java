package V1;

import java.util.concurrent.CancellationException;

// Stand-in for kotlinx.coroutines AbstractCoroutine/JobSupport (R8 name V1.a): a job in a context
// (n) that is active until it is cancelled.
public abstract class a {
    public final H1.j_2 n;
    private Object state;

    public a(H1.j_2 context, boolean active) {
        this.n = context;
    }

    // onCancelled
    public void T(Throwable cause, boolean handled) {
    }

    // onCompleted
    public void U(Object value) {
    }

    // isActive
    public boolean a() {
        return state == null;
    }

    // cancelInternal
    public void t(CancellationException cause) {
        s(cause);
    }

    // the job state: null while active, l_2 once cancelled
    public final Object D() {
        return state;
    }

    // cancellationExceptionMessage
    public final String v() {
        return "Job was cancelled";
    }

    // cancelCoroutine
    public final boolean s(Throwable cause) {
        if (state != null) {
            return false;
        }
        state = new l_2(cause);
        T(cause, false);
        return true;
    }
}
