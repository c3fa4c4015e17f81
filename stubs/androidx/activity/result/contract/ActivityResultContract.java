package androidx.activity.result.contract;

import android.content.Intent;

// Stand-in for androidx.activity's ActivityResultContract (activity 1.2; the app uses activity 1.1.0).
public abstract class ActivityResultContract {
    public abstract Object parseResult(int resultCode, Intent intent);
}
