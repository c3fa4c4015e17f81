package com.google.android.gms.internal.ads;

// Stand-in for a Play services ads internal class (c2_2), used only as a type.
public final class c2_2 {
}
