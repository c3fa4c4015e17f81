package androidx.work;

import android.util.Log;

// Stand-in for androidx.work Logger: get() and warning(tag, message).
public class Logger {
    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
