/*
 * Runs the startup consent and puzzle-data preload, then hands control to the splash exit callback
 * once both the data and the config are ready. initConsent settles the consent flags and moves
 * legacy keys in the AdsConfigStore. It records the install time, fills AppCore statics for the AB
 * test and reads the puzzle data source from an asset, then sets loaded. markConfigReady sets
 * configReady. Both paths call dispatchExit, which only acts when both flags are true, so
 * whichever finishes last fires the callback. maybeFinish, posted through PreloadRunnable, polls
 * every 500 ms while a handler is set.
 */
package app.ads.preload;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.internal.ads.ew;

import app.work.AppCore;

import ui.PreloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import util.MultiRoleHolder;

import assets.PuzzleDatabase;

import store.AdsConfigStore;
import store.LevelStates;

import ui.AdsConsentState;

import store.KeyValueStore;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import util.AppUtils;

import splash.SplashCallbackHolder;

public final class ConsentPreloader {

    public boolean consentEnabled;
    public int pendingCount;
    public boolean loaded;
    public boolean configReady;
    public Handler handler;
    public SplashCallbackHolder exitCallback;
    public boolean initialized;

    /**
     * Reads both flags under the lock. If they are ready it dispatches; otherwise, when a handler
     * exists, it posts a new PreloadRunnable that calls back here after 500 ms, so polling repeats
     * until both flags are set.
     */
    public static void maybeFinish(
            ConsentPreloader preloader) {
        boolean dispatchNow;
        synchronized (preloader) {
            dispatchNow = preloader.configReady
                    && preloader.loaded;
            if (dispatchNow) {
                preloader.pendingCount = preloader.pendingCount + 1;
            }
        }
        if (dispatchNow) {
            preloader.dispatchExit();
        } else if (preloader.handler != null) {
            preloader.handler.postDelayed(
                    new PreloadRunnable(preloader, 1), 500);
        }
    }

    public void initConsent(Context context,
                            String abTest,
                            AdsConfigStore store) {

        String consentValue = store.values.get("cMI");
        if (consentValue == null) {
            KeyValueStore values = store.values;
            // A new install means an empty value map and a level position below zero; storing it
            // as Y or N in cMI keeps the first run's answer for every later launch.
            AdsConsentState.newInstall =
                    !(!((Map) values.values).isEmpty()
                            || ((LevelStates) values.levels).position >= 0);
            store.putString("cMI", AdsConsentState.newInstall
                    ? "Y" : "N");
        } else {
            AdsConsentState.newInstall =
                    consentValue.equals("Y");
        }

        // The legacy migrations below run only when consentEnabled is set, which the constructor
        // leaves false.
        if (this.consentEnabled) {
            store.putString("2Q", abTest);
            boolean old = AppUtils.isOldInstall(context);

            String migrate = store.values.get("GeneratorLevel");
            if (migrate != null) {
                String done = store.values.get("done13331");
                String level = store.values.get("level13331");
                int state = 0;
                if (done != null) {
                    state = Integer.valueOf(done);
                }
                if (level != null) {
                    // Packs the done value into the low 4 bits and the level above them; done 5
                    // and level 3 give (5 & 0xf) + (3 << 4) = 53, and a zero result is not saved.
                    state = (state & 0xf) + (Integer.valueOf(level) << 4);
                }
                if (state != 0) {
                    store.values.setLevelState(-1, state);
                    store.saveProgress(-1, state);
                }
            }

            migrate = store.values.get("CLOSED_RATE_DIALOG_4EVR");
            if (migrate != null) {
                store.putString("cRD", "Y");
            } else if (!old && ("1".equals(abTest)
                    || "2".equals(abTest))) {
                int count = store.getInt("cCG", 0);

                store.putString("cRC",
                        Integer.toString(2));
                store.putString("cNR",
                        Integer.toString(
                                GlobalApp.random.nextInt(2) + count));
            }

            migrate = store.values.get("AdConsentPref");
            // AdConsentPref 1 or 2 only accepts the terms, 3 also turns on non-personalized ads,
            // and a missing or other value writes nothing; a non-numeric value throws
            // NumberFormatException.
            int pendingType = 1;
            if (migrate != null) {
                int old2 = Integer.valueOf(migrate);
                if (old2 == 1 || old2 == 2) {
                    pendingType = 2;
                } else if (old2 == 3) {
                    pendingType = 3;
                } else {
                    pendingType = 1;
                }
            }
            if (pendingType == 2) {
                store.putString("cTOS", "y");
            } else if (pendingType == 3) {
                store.putString("cTOS", "y");
                AdsConsentState.nonPersonalizedAds = true;
                store.putString("cNPA", "Y");
            }
        }

        String timeInstall = store.values.get("cIT");
        long timestamp;
        // The install time is written once, on the first run, and parsed back on every later run.
        if (timeInstall == null) {
            timestamp = AppUtils.currentTimeMillis();
            store.putString("cIT", Long.toString(timestamp));
        } else {
            timestamp = Long.valueOf(timeInstall);
        }
        AdsConsentState.installTime = timestamp;

        timeInstall = store.values.get("cNPA");
        // Re-derived from the stored cNPA, so it also covers users who set it on an earlier run
        // when no migration happened now.
        AdsConsentState.nonPersonalizedAds = timeInstall != null && timeInstall.equals("Y");

        AssetManager assets = context.getAssets();
        // Both AB branches fill the same AppCore fields and differ only in the key prefix used for
        // the overlay and the key set.
        if ("1".equals(abTest)) {
            AppCore.overlayMessage =
                    "L1_Q1";
            AppCore.overlayTitle =
                    "L1_Q1";

            List<String> keys = Arrays.asList("L1_Q1", "Q1");
            AppCore.sortedKeys = new TreeSet<>(keys);
            AppCore.pendingTag = "shades01.bin";
            AppCore.debugMode = true;
            AppCore.analyticsEnabled = false;
        } else {
            AppCore.overlayMessage =
                    "L2_Q1";
            AppCore.overlayTitle =
                    "L2_Q1";

            List<String> keys = Arrays.asList("L2_Q1", "Q1");
            AppCore.sortedKeys = new TreeSet<>(keys);
            AppCore.pendingTag = "shades01.bin";
            AppCore.debugMode = true;
            AppCore.analyticsEnabled = false;
        }

        String shadesAsset = AppCore.pendingTag;
        String defGreyKey = AppCore.overlayMessage;
        String defGreyAnswer = AppCore.overlayTitle;
        TreeSet<String> currentKeys = AppCore.sortedKeys;

        PuzzleDatabase config =
                new PuzzleDatabase();
        config.levels = null;
        config.randomPuzzles = null;
        config.levelsKey =
                defGreyKey;
        config.randomPuzzlesKey =
                defGreyAnswer;

        MultiRoleHolder assetDataSource =
                new MultiRoleHolder(0x0004);
        config.dataSource = assetDataSource;

        // The data source reads the asset filtered by the key set; an IOException is only logged,
        // so the database is still published and loaded is still set.
        try (InputStream inputStream = assets.open(shadesAsset)) {
            ew reader = new ew(0x0004, inputStream);
            assetDataSource.e(reader, currentKeys);
        } catch (IOException ex) {
            Log.e("Preloader", "shades.bin not opening");
        }

        AppCore.puzzleDatabase = config;
        synchronized (this) {
            this.loaded = true;
        }

        // Dispatches here too, so if markConfigReady already ran, finishing the load ends the
        // splash without waiting for the next poll.
        dispatchExit();
    }

    public ConsentPreloader() {

    }

    public void markConfigReady() {
        synchronized (this) {
            this.configReady = true;
        }
        dispatchExit();
    }

    /**
     * Takes the callback and clears it under the lock, so only the first caller that sees both
     * flags set runs it and later calls find null.
     */
    public void dispatchExit() {
        boolean dispatchNow;
        synchronized (this) {
            dispatchNow = this.configReady
                    && this.loaded;
            if (dispatchNow) {
                ++this.pendingCount;
            }
        }
        if (dispatchNow) {
            SplashCallbackHolder holder;
            synchronized (this) {
                holder = this.exitCallback;
                this.exitCallback = null;
            }
            if (holder != null) {
                Activity activity =
                        ((ActivityProvider) holder.provider).getActivity();
                // The PreloadTask is posted to the provider activity's UI thread because dispatch
                // can come from a background loader or a handler.
                activity.runOnUiThread(
                        new PreloadTask(holder, activity, true, 0x0001));
            }
        }
    }
}
