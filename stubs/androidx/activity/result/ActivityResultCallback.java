package androidx.activity.result;

// Stand-in for androidx.activity's ActivityResultCallback (activity 1.2; the app uses activity 1.1.0).
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
