package ui;

import android.app.Activity;

import app.ads.preload.ActivityProvider;

import splash.SplashCallbackHolder;

/**
 * Ends the splash of a page: sets the page's layout and lets it build itself (kind 1).
 */
public final class PreloadTask implements Runnable {

    public final SplashCallbackHolder holder;
    public final Activity activity;
    public final boolean fromLoader;
    public final int kind;

    public PreloadTask(SplashCallbackHolder holder, Activity activity, boolean fromLoader, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.fromLoader = fromLoader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // fromLoader and kind are not read, so every run does the same thing.
        ActivityProvider provider = (ActivityProvider) holder.provider;
        // The layout is set before onDismiss, so the page's views exist when it builds itself.
        provider.getActivity().setContentView(provider.getState());
        provider.onDismiss();
    }
}
