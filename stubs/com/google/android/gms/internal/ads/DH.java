package com.google.android.gms.internal.ads;

import java.util.Comparator;

// Stand-in for an ads comparator (DH): orders entries by their text index (V6.e).
public final class DH implements Comparator<Object> {
    public DH(int kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((V6) first).e, ((V6) second).e);
    }
}
