package splash;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import app.ads.preload.ConsentPreloader;

import base.AppActivity;

import ui.PreloadTask;

/**
 * Holds a page until the start-up loading is done: the page's layout and onDismiss come right away
 * when the preloader is ready, else a splash is shown and the preloader calls back (PreloadTask).
 */
public final class SplashCallbackHolder {

    // The page's root view
    public final int viewId;
    // The page (an ActivityProvider)
    public Object provider;

    public SplashCallbackHolder(int viewId) {
        this.viewId = viewId;
    }

    public final void init(AppActivity activity, GlobalApp app) {
        provider = activity;
        ConsentPreloader preloader = app.settings;
        boolean ready;
        // Readiness is read and the callback registered as one step under the preloader's lock.
        // The page is then either built now or registered for the later callback.
        synchronized (preloader) {
            ready = preloader.configReady && preloader.loaded;
            if (!ready) {
                preloader.exitCallback = this;
            }
        }
        if (ready) {
            // Already loaded: the page gets its layout right away on this thread and no splash is
            // shown.
            new PreloadTask(this, activity, false, 1).run();
        } else {
            activity.setContentView(R.layout.splash);
        }
    }
}
