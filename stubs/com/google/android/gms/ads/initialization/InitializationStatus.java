package com.google.android.gms.ads.initialization;

// Stand-in for Google Mobile Ads InitializationStatus (only passed to the listener).
public interface InitializationStatus {
}
