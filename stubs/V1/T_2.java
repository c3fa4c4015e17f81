package V1;

// Stand-in for kotlinx.coroutines JobSupport.Finishing (R8 name T_2); d() = isCancelling.
public final class T_2 {
    public boolean cancelling;

    public boolean d() {
        return cancelling;
    }
}
