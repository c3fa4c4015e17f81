package androidx.fragment.app;

// Stand-in for FragmentManager's activity-result callback that R8 named A_2; only the leftover
// result registry (androidx.activity.result.c_2/d_2) refers to it and nothing reaches it.
public class A_2 implements androidx.activity.result.b_2 {
    public void b(Object result) {
    }
}
