package com.google.android.gms.ads.internal;

// Stand-in for Google Mobile Ads internal zzt; zzp() fetched the zzs utilities, which here are static.
public final class zzt {
    public static void zzp() {
    }
}
