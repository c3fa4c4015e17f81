package V1;

import java.util.ArrayList;

// Stand-in for kotlinx.coroutines JobSupport (R8 name V_2): H = invokeOnCompletion, which keeps
// the handler until the job completes.
public class V_2 implements M_2 {
    public final ArrayList<Q_2> handlers = new ArrayList<>();

    public A_2 H(boolean onCancelling, boolean invokeImmediately, Q_2 handler) {
        handlers.add(handler);
        return new A_2() {
        };
    }
}
