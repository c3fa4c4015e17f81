package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import util.AppUtils;

public abstract class ReceiverCompat {

    /**
     * From API 33 the flags are passed on as given. Before it, a not-exported receiver with no
     * permission is guarded instead by the app's own
     * "<package>.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION".
     */
    public static Intent registerReceiverCompat(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        }
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0
                && broadcastPermission == null) {
            Object mPermissionLock = PermissionCompat.LOCK;
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // Registration fails with a RuntimeException if the app does not hold that permission.
            if (AppUtils.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + permission
                        + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(receiver, filter, permission, scheduler);
        }
        // Before API 33 only the instant-apps visibility bit of flags is passed on, and every other
        // bit is dropped.
        return context.registerReceiver(
                receiver,
                filter,
                broadcastPermission,
                scheduler,
                flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    public static ComponentName startForegroundServiceCompat(Context context,
                                                             Intent service) {
        return context.startForegroundService(service);
    }

}
