package V1;

import java.util.concurrent.CancellationException;

// Stand-in for kotlinx.coroutines JobCancellationException (R8 name N_2).
public final class N_2 extends CancellationException {
    public N_2(String message, Throwable cause, Object job) {
        super(message);
        if (cause != null) {
            initCause(cause);
        }
    }
}
