package app.work;

import android.util.Log;

// Stand-in for androidx.work Logger (R8 name s_2): d = get(), g = warning(tag, message).
public class s_2 {
    private static final s_2 instance = new s_2();

    public static s_2 d() {
        return instance;
    }

    public void g(String tag, String message) {
        Log.w(tag, message);
    }
}
