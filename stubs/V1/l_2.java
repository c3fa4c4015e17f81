package V1;

// Stand-in for kotlinx.coroutines CompletedExceptionally (R8 name l_2), a job state marker.
public class l_2 {
    public l_2(Throwable cause) {
    }
}
