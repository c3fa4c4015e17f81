/*
 * Adapts a cancellable continuation to the coroutine Waiter interface, passing each cancellation
 * registration with its segment and int argument straight through.
 */
package app.scope;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

public final class ForwardingCallback implements Waiter {
    public final CancellableContinuationImpl delegate;

    public ForwardingCallback(CancellableContinuationImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void invokeOnCancellation(Segment event, int phase) {
        delegate.invokeOnCancellation(event, phase);
    }
}
