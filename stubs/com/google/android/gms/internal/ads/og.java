package com.google.android.gms.internal.ads;

import android.util.Log;

// Stand-in for the ads logger (og).
public final class og {
    public static void zzh(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
