package V1;

// Stand-in for kotlinx.coroutines CancellableContinuationImpl (R8 name e_2); a() registers a
// segment slot to clear on cancellation, which never happens here.
public class e_2 implements g0_2 {
    @Override
    public void a(a2.u_2 segment, int index) {
    }
}
