package com.google.android.gms.internal.ads;

import android.net.Uri;

// Stand-in for the ads DataSpec (m6): uri, start position and length (-1 = to the end).
public final class m6 {
    public Uri a;
    public long c;
    public long d = -1;
}
