package com.google.android.gms.internal.ads;

// Stand-in for a Play services ads internal class (u5), used only as a type.
public final class u5 {
}
