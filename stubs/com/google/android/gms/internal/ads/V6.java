package com.google.android.gms.internal.ads;

// Stand-in for an ads text entry (V6): the index of its text.
public final class V6 {
    public int e;
}
