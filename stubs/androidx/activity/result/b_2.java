package androidx.activity.result;

// Stand-in for androidx.activity ActivityResultCallback (R8 name b_2; activity 1.2, not served):
// b = onActivityResult.
public interface b_2 {
    void b(Object result);
}
