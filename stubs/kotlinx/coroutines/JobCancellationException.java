package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

// Stand-in for kotlinx.coroutines JobCancellationException.
public final class JobCancellationException extends CancellationException {
    /**
     * Ignores job, which kotlinx stores.
     */
    public JobCancellationException(String message, Throwable cause, Object job) {
        super(message);
        if (cause != null) {
            initCause(cause);
        }
    }
}
