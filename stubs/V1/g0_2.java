package V1;

// Stand-in for kotlinx.coroutines Waiter (R8 name g0_2): invokeOnCancellation(segment, index).
public interface g0_2 {
    void a(a2.u_2 segment, int index);
}
