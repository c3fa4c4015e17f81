package util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * App helpers: the activity hosting a view, permission check, time, install age.
 */
public abstract class AppUtils {

    // The FragmentActivity behind the view's context, or null
    public static FragmentActivity findHostActivity(View view) {
        Context context = view.getContext();
        // A view inflated through a themed wrapper holds the activity only as a base context, so
        // each wrapper layer is unwrapped.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Also null for an application context, or for an activity that is not a FragmentActivity.
        return null;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // True when the app was updated over an earlier install rather than freshly installed
    public static boolean isOldInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the first installed version is still in place; any update makes
            // them differ.
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as a fresh install.
            return false;
        }
    }
}
