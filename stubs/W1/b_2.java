package W1;

// Stand-in for kotlinx.coroutines.android AndroidExceptionPreHandler (R8 name b_2); T =
// handleException, which adds nothing before the thread's own handler runs.
public class b_2 implements V1.s_2 {
    public void T(H1.j_2 context, Throwable exception) {
    }
}
