package core;

import com.google.android.gms.internal.ads.Fc;

import callbacks.BuilderAction;

// Stand-in for Play services Api: its name, client builder and client key.
public final class ApiDescriptor {
    public final String name;
    public final BuilderAction builder;
    public final Fc key;

    public ApiDescriptor(String name, BuilderAction builder, Fc key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
