/*
 * Holds the FLAG_MUTABLE bit to add to PendingIntent flags on Android 12 and later, and 0 on older
 * releases, worked out once at class load.
 */
package app.telemetry.binder;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentCompat {

    // Preview builds with a codename from S onwards still report API level 30
    @SuppressLint("InlinedApi")
    public static final int MUTABLE_PENDING_INTENT_FLAG =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && Build.VERSION.CODENAME.length() == 1
                        && Build.VERSION.CODENAME.charAt(0) >= 'S'
                        && Build.VERSION.CODENAME.charAt(0) <= 'Z')
                    ? PendingIntent.FLAG_MUTABLE
                    : 0;
}
