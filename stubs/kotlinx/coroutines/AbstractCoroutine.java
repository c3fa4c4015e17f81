package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

// Stand-in for kotlinx.coroutines AbstractCoroutine, with the JobSupport members it uses: a job in
// a context that is active until it is cancelled.
public abstract class AbstractCoroutine {
    private final CoroutineContext context;
    private Object state;

    /**
     * Ignores active; kotlinx.coroutines starts the job inactive when it is false.
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        this.context = parentContext;
    }

    public final CoroutineContext getContext() {
        return context;
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    public void onCompleted(Object value) {
    }

    public boolean isActive() {
        return state == null;
    }

    public void cancelInternal(CancellationException cause) {
        cancelCoroutine(cause);
    }

    // the job state: null while active, a CompletedExceptionally once cancelled
    public final Object getState() {
        return state;
    }

    public final String cancellationExceptionMessage() {
        return "Job was cancelled";
    }

    public final boolean cancelCoroutine(Throwable cause) {
        if (state != null) {
            return false;
        }
        state = new CompletedExceptionally(cause);
        onCancelled(cause, false);
        return true;
    }
}
