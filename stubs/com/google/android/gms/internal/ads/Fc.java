package com.google.android.gms.internal.ads;

// Stand-in for Play services Api.ClientKey (Fc).
public final class Fc {
}
