package ads;

import android.app.Activity;

import util.MultiRoleHolder;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's interstitial ads: one instance made at app start over the ads loader
 * (MultiRoleHolder's ad role). preload asks for an ad for the current orientation; showIfLoaded shows a loaded one.
 */
public final class InterstitialAds
{
    /**
     * Null until set; while it is null, showIfLoaded returns false.
     */
    public static InterstitialAds instance;

    public final MultiRoleHolder adsLoader;

    public InterstitialAds(MultiRoleHolder adsLoader)
    {
        this.adsLoader = adsLoader;
    }

    public void preload(Activity activity)
    {
        adsLoader.f(activity, activity.getResources().getConfiguration().orientation);
    }

    /** Shows the loaded ad, if any, and forgets it; false when there is none to show. */
    public static boolean showIfLoaded(Activity activity)
    {
        if (instance == null) return false;
        MultiRoleHolder loader = instance.adsLoader;
        InterstitialLoadCallback callback = (InterstitialLoadCallback) loader.d;
        // A request still loading has a callback but no ad, and counts as nothing to show.
        if (callback == null || callback.ad == null) return false;
        InterstitialAd ad = callback.ad;
        // Cleared before show, so the same ad is never shown twice.
        loader.d = null;
        ad.show(activity);
        return true;
    }
}
