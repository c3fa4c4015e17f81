package app.scope;

import H1.e_2;

import java.util.concurrent.CancellationException;

/**
 * Receiving side of a channel, including cancelling it.
 */
public interface Producer {
    ChannelIterator iterator();
    Object awaitResult();
    void c(CancellationException cause);
    Object select(e_2 clause);
}
