/*
 * Couples a coroutine job with a buffered channel: every channel operation is forwarded to the
 * delegate, while the job's lifecycle drives the channel. Normal completion passes a null cause to
 * the channel's handleFailure. A failure is offered to the channel first, and cancelling the job
 * cancels the channel before the coroutine itself.
 */
package app.scope;

import app.work.AppCore;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;

public final class ScopedJob extends AbstractCoroutine
        implements ScopedJobApi, Channel {

    /**
     * Set only from the constructor's BufferedChannel; every channel method below forwards to it.
     */
    public final Channel delegate;

    public ScopedJob(CoroutineContext context, BufferedChannel delegate) {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final void onCancelled(Throwable cause, boolean cancelled) {
        // only failures that neither the channel nor the caller took are reported
        if (delegate.handleFailure(cause) || cancelled) return;
        AppCore.handleCoroutineException(getContext(), cause);
    }

    @Override
    public final void onCompleted(Object result) {
        // A null cause marks normal completion to the channel, and its result is ignored.
        delegate.handleFailure(null);
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    public final void cancel(CancellationException cause) {
        Object currentState = getState();
        // nothing to do when the job is already finished or being cancelled
        if (currentState instanceof CompletedExceptionally ||
                (currentState instanceof JobSupport.Finishing f && f.isCancelling()))
            return;
        // Without a cause, a JobCancellationException naming this job is built, so the channel and
        // coroutine always receive a non-null cause.
        cancelInternal(cause != null ? cause :
                new JobCancellationException(cancellationExceptionMessage(), null, this));
    }

    @Override
    public final boolean handleFailure(Throwable cause) {
        return delegate.handleFailure(cause);
    }

    @Override
    public final void registerHandler(Function1 handler) {
        delegate.registerHandler(handler);
    }

    @Override
    public final Object send(Object element, Continuation c) {
        return delegate.send(element, c);
    }

    @Override
    public final ChannelIterator iterator() {
        return delegate.iterator();
    }

    @Override
    public final Object awaitResult() {
        return delegate.awaitResult();
    }

    @Override
    public final Object offer(Object value) {
        return delegate.offer(value);
    }

    @Override
    public final Object select(Continuation clause) {
        return delegate.select(clause);
    }

    @Override
    public final boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The channel gets the cause first, and the coroutine is then cancelled with the same
        // cause.
        delegate.cancel(cause);
        cancelCoroutine(cause);
    }
}
