package com.google.android.gms.internal.ads;

import android.net.Uri;

// Stand-in for the ads DataSource interface (l6): uri, close, open and read.
public interface l6 {
    Uri zzc();

    void zzd();

    long b(m6 spec);

    int a(byte[] buffer, int offset, int length);
}
