/*
 * Operations for pushing values in: suspending send, offer, a closed check, failure handling and
 * handler registration.
 */
package app.scope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface Sink {
    boolean isClosed();
    boolean handleFailure(Throwable cause);
    void registerHandler(Function1 handler);
    Object send(Object element, Continuation c);
    Object offer(Object value);
}
