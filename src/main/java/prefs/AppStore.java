/*
 * Lazily creates one AppStore around the shared AdsConfigStore; get is synchronized, so concurrent
 * first calls do not build two.
 */
package prefs;

import android.content.Context;

import store.AdsConfigStore;

/**
 * Holder of the settings store.
 */
public final class AppStore {

    public static AppStore instance;

    public final AdsConfigStore store;

    private AppStore(AdsConfigStore store) {
        this.store = store;
    }

    public static synchronized AppStore get(Context context) {
        if (instance == null) {
            instance = new AppStore(AdsConfigStore.get(context));
        }
        return instance;
    }
}
