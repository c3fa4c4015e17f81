package com.google.android.gms.internal.ads;

import java.io.InputStream;

// Stand-in for the Play services class ew, kept only in its stream role: it holds the
// open stream (n) and counts the bytes consumed from it (m).
public final class ew {
    public final InputStream n;
    public long m;

    public ew(int kind, InputStream stream) {
        this.n = stream;
    }
}
