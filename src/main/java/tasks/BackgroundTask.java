package tasks;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import app.ads.preload.ConsentPreloader;

import store.AdsConfigStore;

/**
 * The app's background tasks, chosen by kind: 3 is the start-up loader thread (preloader, app,
 * preloader), 5 writes one value of the settings store (store, key, value).
 */
public final class BackgroundTask implements Runnable {

    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public BackgroundTask(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds other than 3 and 5 do nothing.
        switch (kind) {
            case 3: {
                GlobalApp app = (GlobalApp) b;
                // On first use the store reads both preference files here, on the loader thread.
                AdsConfigStore store = AdsConfigStore.get(app);
                String abTest = store.values.get("2Q");
                // No test group stored yet: first start of this version, so the group is recorded
                // and the legacy keys are migrated.
                ((ConsentPreloader) a).consentEnabled = abTest == null;
                // The exit also waits for markConfigReady, which the ConsentManager calls once its
                // first loads have ended.
                ((ConsentPreloader) c).initConsent(app, abTest == null ? "2" : abTest, store);
                break;
            }
            // Runs on the store's single executor, so apply calls are made in putString order.
            case 5:
                ((AdsConfigStore) a).prefs.edit().putString((String) b, (String) c).apply();
                break;
        }
    }
}
