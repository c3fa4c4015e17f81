package app.scope;

import F1.n_2;
import Z1.c_2;
import i0.l_2;

/**
 * Sending side of a channel, including closing it with a failure.
 */
public interface Sink {
    boolean isClosed();
    boolean handleFailure(Throwable cause);
    void registerHandler(l_2 handler);
    Object receive(n_2 clause, c_2 c);
    Object offer(Object value);
}
