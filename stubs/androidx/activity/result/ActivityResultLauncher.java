package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

// Stand-in for androidx.activity's ActivityResultLauncher (activity 1.2; the app uses activity
// 1.1.0), only constructed.
public final class ActivityResultLauncher {
    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
    }
}
