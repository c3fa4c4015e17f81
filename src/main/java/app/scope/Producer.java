/*
 * Channel-like operations for consuming values: iteration, awaiting a result, cancellation and
 * select registration.
 */
package app.scope;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ChannelIterator;

public interface Producer {
    ChannelIterator iterator();
    Object awaitResult();
    void cancel(CancellationException cause);
    Object select(Continuation clause);
}
