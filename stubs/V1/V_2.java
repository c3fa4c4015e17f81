package V1;

// Stand-in for kotlinx.coroutines JobSupport (R8 name V_2): H = invokeOnCompletion; the stand-in
// job never completes, so the handler is never run.
public class V_2 implements M_2 {
    public A_2 H(boolean onCancelling, boolean invokeImmediately, Q_2 handler) {
        return new A_2() {
        };
    }
}
