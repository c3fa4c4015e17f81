package com.google.android.gms.internal.ads;

// Stand-in for Play services Api.ClientKey (R8 name Fc).
public final class Fc {
}
