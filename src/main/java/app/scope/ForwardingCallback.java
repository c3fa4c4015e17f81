package app.scope;

import V1.g0_2;

/**
 * Passes each event and phase unchanged to the wrapped callback.
 */
public final class ForwardingCallback implements g0_2 {
    public final V1.e_2 delegate;

    public ForwardingCallback(V1.e_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(a2.u_2 event, int phase) {
        delegate.a(event, phase);
    }
}
