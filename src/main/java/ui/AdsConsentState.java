package ui;

import store.AdsConfigStore;

/**
 * Process-wide state shared by the pages: grid columns, the start page's refresh bookkeeping and
 * the consent and ad timing values.
 */
public final class AdsConsentState {

    // Columns of the level grid (R.integer.n)
    public static int columnCount;
    // NEO style of the level grid
    public static boolean neoMode;
    // All level states were reset: the start page refreshes every visible cell
    public static boolean reloadAll;
    // Levels started from the start page, refreshed when it comes back
    public static int pendingCount;
    /**
     * Fixed at 10 slots; pendingCount tells how many are in use.
     */
    public static final int[] pendingLevels = new int[10];
    // Last consent prompt check, seconds of the monotonic clock
    public static long lastShownTime;
    // Splash delay in ms (R.integer.splash_delay)
    public static int loadDelay;
    // Reference time in seconds of the ad time gates
    public static long startTime;
    public static long installTime;
    public static boolean newInstall;
    // Ads are requested non-personalized ("cNPA" = "Y")
    public static boolean nonPersonalizedAds;

    private AdsConsentState() {
    }

    // Called by every page in onResume/onPause: the ads choice is read again from the settings
    // store, since the settings panel may have changed it
    public static void sync() {
        // Before the store's first get, instance is null and the previous choice is kept.
        AdsConfigStore store = AdsConfigStore.instance;
        if (store != null) {
            // Anything but exactly "Y", an absent key included, means personalized ads.
            nonPersonalizedAds = "Y".equals(store.values.get("cNPA"));
        }
    }
}
