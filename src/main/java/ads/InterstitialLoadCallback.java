package ads;

import android.content.Context;

import util.MultiRoleHolder;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One interstitial request of the ads loader, for one screen orientation; holds the ad once it is
 * loaded.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
{
    public final MultiRoleHolder owner;
    public final int orientation;
    /**
     * Null until onAdLoaded. showIfLoaded reads it, then clears the owner's reference to this
     * callback.
     */
    public InterstitialAd ad;

    public InterstitialLoadCallback(MultiRoleHolder owner, Context context, int orientation)
    {
        this.owner = owner;
        this.orientation = orientation;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad)
    {
        this.ad = ad;
    }

    /** A failed (or not sent) request is dropped, so the next preload asks again. */
    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        // Compares by identity, so a newer request already put in its place is left alone.
        if (owner.d == this) {
            owner.d = null;
        }
    }
}
