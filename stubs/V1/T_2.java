package V1;

// Stand-in for kotlinx.coroutines JobSupport.Finishing (R8 name T_2); d() = isCancelling. The
// stand-in job state is never one of these.
public final class T_2 {
    public boolean d() {
        return false;
    }
}
