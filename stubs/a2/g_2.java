package a2;

// Stand-in for kotlinx.coroutines DiagnosticCoroutineContextException (R8 name g_2): names the context.
public final class g_2 extends RuntimeException {
    public g_2(H1.j_2 context) {
        super(String.valueOf(context));
    }
}
