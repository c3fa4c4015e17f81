/*
 * Checks a permission for the current process. Before Android 13, POST_NOTIFICATIONS is answered
 * from whether notifications are enabled, because it is not a runtime permission there.
 */
package app.compat;

import util.SystemUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

public abstract class PermissionCompat {

    public static final Object LOCK = new Object();

    public static int checkPermissionCompat(Context context, String permission) {
        // A null permission fails at once with a clear message, before any platform call.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (!SystemUtils.isAtLeastT()
                && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS,
                permission)) {
            return NotificationManagerCompat.from(
                    context).areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }
        // Checks against this process's own pid and uid, so the result is the app's own grant.
        return context.checkPermission(permission, Process.myPid(),
                Process.myUid());
    }
}
