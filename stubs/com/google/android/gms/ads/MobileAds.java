package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// Stand-in for Google Mobile Ads MobileAds (Play services, not served): initialise reports
// completion to its listener on the main thread; mute and volume are only kept.
public class MobileAds {
    public static boolean initialized;
    public static boolean appMuted;
    public static float appVolume = 1.0f;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
