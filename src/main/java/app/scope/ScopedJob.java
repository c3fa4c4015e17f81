package app.scope;

import V1.N_2;
import V1.T_2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Coroutine-backed job that also acts as a channel, passing every channel operation straight to
 * the delegate channel.
 */
public final class ScopedJob extends V1.a
        implements ScopedJobApi, ScopedChannel {

    public final ScopedChannel delegate;

    public ScopedJob(H1.j_2 context, ChannelImpl delegate) {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final void T(Throwable cause, boolean cancelled) {
        // only failures that neither the channel nor the caller took are reported
        if (delegate.handleFailure(cause) || cancelled) return;
        r1.c_2.n(n, cause);
    }

    @Override
    public final void U(Object result) {
        // A null cause closes the channel normally once the job completes with a result.
        delegate.handleFailure(null);
    }

    @Override
    public final boolean a() {
        return super.a();
    }

    @Override
    public final void c(CancellationException cause) {
        // Reading the state once keeps both checks below on the same snapshot.
        Object currentState = D();
        // nothing to do when the job is already finished or being cancelled
        if (currentState instanceof V1.l_2 ||
                (currentState instanceof T_2 f && f.d()))
            return;
        // With no cause given, a default cancellation exception tied to this job is built, so the
        // channel always gets a non-null cause.
        t(cause != null ? cause :
                new N_2(v(), null, this));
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
    public final Object receive(Object clause, Continuation c) {
        return delegate.receive(clause, c);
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
    public final void t(CancellationException cause) {
        // The channel is cancelled before the job, so receivers fail with the same cause the job
        // ends with.
        delegate.c(cause);
        s(cause);
    }
}
