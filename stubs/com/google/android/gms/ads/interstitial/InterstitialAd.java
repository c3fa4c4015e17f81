package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

// Stand-in for Google Mobile Ads InterstitialAd (no ad network here): load reports a loaded ad
// through its callback on the main thread; show() only records that the ad was shown.
public class InterstitialAd {
    public static int loadCount;
    public static AdRequest lastRequest;
    public static int showCount;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        loadCount++;
        lastRequest = request;
        final InterstitialAd ad = new InterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity) {
        showCount++;
    }
}
