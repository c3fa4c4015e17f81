package V1;

// Stand-in for kotlinx.coroutines CompletedExceptionally (R8 name l_2).
public class l_2 {
    public final Throwable a;

    public l_2(Throwable cause) {
        this.a = cause;
    }
}
