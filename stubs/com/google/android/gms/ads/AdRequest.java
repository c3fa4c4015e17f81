package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;

// Stand-in for Google Mobile Ads AdRequest: keeps the network extras per adapter class.
public class AdRequest {
    private final HashMap<Class<?>, Bundle> networkExtras;

    private AdRequest(HashMap<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private final HashMap<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
