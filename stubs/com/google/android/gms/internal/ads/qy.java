package com.google.android.gms.internal.ads;

// Stand-in for ads helpers (qy): an argument check and a split into words.
public final class qy {
    public static void m1(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static String[] Q0(String text, boolean dropEmpty) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }
}
