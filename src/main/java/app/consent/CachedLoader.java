/*
 * Throttles and serializes remote fetches for its subclasses. load skips calls made within 60
 * Clock.now() units of the last fetch unless forced, and starts no new fetch while one is running.
 * The subclass's fetch must lead to finish(), or every later load returns early.
 */
package app.consent;

import android.content.Context;

import app.consent.ui.ConsentManager;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import time.Clock;

public abstract class CachedLoader
{
    public final Context context;
    public final ConsentManager store;

    public long lastFetchTime = 0;
    public boolean loading = false;

    public CachedLoader(GlobalApp app, ConsentManager store)
    {
        context = app;
        this.store = store;
    }

    public final void load(boolean force)
    {
        long now = Clock.now();
        // a clock set back would otherwise block fetching
        if (lastFetchTime > now) lastFetchTime = now - 120;
        // Example: last fetch at 1000 and now 1030 skips the call, while now 1060 goes ahead; a
        // clock moved back to 500 resets the last fetch to 380, so 500 >= 440 lets the fetch run.
        if (!force && now < lastFetchTime + 60) return;

        synchronized (this) {
            if (loading) return;
            loading = true;
        }
        // The time is recorded only after the loading flag was taken, so a call that was turned
        // away does not delay the next one.
        lastFetchTime = now;
        fetch();
    }

    public final boolean isIdle()
    {
        synchronized (this) {
            return !loading;
        }
    }

    public final void finish()
    {
        synchronized (this) {
            loading = false;
        }
    }

    public abstract void fetch();
}
