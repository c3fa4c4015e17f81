package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads LoadAdError (only passed to the load callback).
public class LoadAdError {
}
