package com.google.android.gms.internal.ads;

// Stand-in for a Play services ads internal class (w0_2), used only as a type.
public final class w0_2 {
}
