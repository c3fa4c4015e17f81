package core;

import com.google.android.gms.internal.ads.Fc;

import callbacks.BuilderAction;

// Stand-in for Play services Api (name, client builder and client key), only constructed.
public final class ApiDescriptor {
    public ApiDescriptor(String name, BuilderAction builder, Fc key) {
    }
}
