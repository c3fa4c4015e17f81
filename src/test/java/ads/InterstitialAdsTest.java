package ads;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.consent.ui.ConsentManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solmevel.crossword_nl_kruiswoordpuzzel.CrosswordPage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AppTest;
import store.AdsConfigStore;
import time.Clock;
import ui.AdsConsentState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Interstitials at level start and on hints, by CrosswordPage's counters and time gates. */
public class InterstitialAdsTest extends AppTest {
    /**
     * These counters and flags are static, so each test resets them rather than inheriting them
     * from the test before.
     */
    @Before
    public void fresh() {
        InterstitialAd.loadCount = 0;
        InterstitialAd.showCount = 0;
        InterstitialAd.lastRequest = null;
        AdsConsentState.nonPersonalizedAds = false;
        // a saved consent choice
        ConsentManager.instance.consentState = 2;
    }

    /**
     * Waits until the game exists, then idles so posted work, ad loads included, has run before
     * anything is checked.
     */
    static CrosswordPage startLevel(int level) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrosswordPage.class)
                .putExtra("solmevel.levelToStart", level);
        CrosswordPage page = Robolectric.buildActivity(CrosswordPage.class, intent).setup().get();
        await(() -> page.game != null);
        idle();
        return page;
    }

    static AdsConfigStore store() {
        return AdsConfigStore.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void levelStartPastBothGatesShowsAnAdAndMovesTheGates() throws Exception {
        // Clock.now() counts seconds; 1000 s back puts the start past both the 240 s and 420 s
        // gates.
        AdsConsentState.startTime = Clock.now() - 1000;
        store().putString("cGOC", "9");
        // the first start asks for an ad, which arrives after the page is up
        startLevel(0);
        assertEquals(1, InterstitialAd.loadCount);
        assertEquals(0, InterstitialAd.showCount);
        // the next start shows it and moves the threshold and both times
        CrosswordPage page = startLevel(1);
        long now = Clock.now();
        assertEquals(1, InterstitialAd.showCount);
        // Two starts took cGOC from 9 to 11; the show stored 13 as the next general-ad value.
        assertEquals(11, store().getInt("cGOC", 0));
        assertEquals(13, store().getInt("cNGA", 0));
        // A 2 s tolerance covers the clock moving between the show and the read of now.
        assertTrue(Math.abs(Long.parseLong(store().values.get("cNAT")) - (now + 240)) <= 2);
        assertTrue(Math.abs(Long.parseLong(store().values.get("cNGAT")) - (now + 420)) <= 2);
        // the shown ad is gone; a hint now is inside the general 240 s gate, so no ad either
        store().putString("cHOC", "9");
        page.OnUseHint(null);
        assertEquals(1, InterstitialAd.showCount);
    }

    @Test
    public void levelStartBeforeTheGatesShowsNoAd() throws Exception {
        // the app has just started: startTime is now, so the gates open in 240 and 420 s
        store().putString("cGOC", "20");
        startLevel(0);
        startLevel(1);
        // an ad is loaded and the counter is over the threshold, but the time gates are shut
        assertNotNull(((InterstitialLoadCallback) InterstitialAds.instance.adsLoader.d).ad);
        assertEquals(0, InterstitialAd.showCount);
        assertEquals(22, store().getInt("cGOC", 0));
        // No ad was shown, so cNGA was never written.
        assertNull(store().values.get("cNGA"));
    }

    @Test
    public void hintPastItsGatesShowsAnAd() throws Exception {
        AdsConsentState.startTime = Clock.now() - 1000;
        CrosswordPage page = startLevel(0);
        store().putString("cHOC", "7");
        page.OnUseHint(null);
        assertEquals(1, InterstitialAd.showCount);
        // The hint show stores 12 in cNHA after cHOC was set to 7.
        assertEquals(12, store().getInt("cNHA", 0));
    }

    @Test
    public void withoutConsentNoAdIsRequested() throws Exception {
        // State 0 means no saved choice, and no request goes out.
        ConsentManager.instance.consentState = 0;
        // non-personalised ads chosen in the settings: the page reads the choice again on resume
        store().putString("cNPA", "Y");
        CrosswordPage page = startLevel(0);
        InterstitialAds ads = InterstitialAds.instance;
        assertEquals(0, InterstitialAd.loadCount);
        // Nothing was requested, so adsLoader.d stays null.
        assertNull(ads.adsLoader.d);
        // notice seen (1) but consent required (mcp location 1): still no request
        ConsentManager.instance.consentState = 1;
        ConsentManager.instance.mcpLocation = 1;
        ads.preload(page);
        assertEquals(0, InterstitialAd.loadCount);
        // outside the consent area (2) a request goes out, non-personalised as chosen
        ConsentManager.instance.mcpLocation = 2;
        ads.preload(page);
        assertEquals(1, InterstitialAd.loadCount);
        Bundle extras = InterstitialAd.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        // "npa" set to "1" is the AdMob extra for non-personalised ads, from cNPA "Y".
        assertEquals("1", extras.getString("npa"));
    }
}
