package a2;

// Stand-in for kotlinx.coroutines ContextScope (R8 name e_2): a scope over a context, only constructed.
public final class e_2 implements V1.t_2 {
    public e_2(H1.j_2 context) {
    }
}
