package com.google.android.gms.internal.ads;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Stand-in for the ads Base64 byte stream (Un): bytes written to n come back as Base64 text.
public final class Un {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final Base64OutputStream n;

    public Un(int flags) {
        this.n = new Base64OutputStream(bytes, flags);
    }

    @Override
    public String toString() {
        try {
            n.close();
        } catch (IOException e) {
            return "";
        }
        return bytes.toString();
    }
}
