package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

// Stand-in for the ads shingle hasher (W6): the 4-byte hash of a text.
public class W6 {
    public byte[] b(String text) {
        return ByteBuffer.allocate(4).putInt(text.hashCode()).array();
    }
}
