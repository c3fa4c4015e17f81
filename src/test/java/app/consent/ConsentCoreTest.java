/*
 * Tests the consent core end to end: a new ConsentManager loads the vendor list and the location
 * answer in the background, SystemUtils.setAllowed turns a chosen set of purposes into a stored TC
 * string, a StartPage start brings back the personal-ads page once a stored choice is too old, and
 * a failed download leaves the stored values as they were. Each test builds its own manager. The
 * statics PrefsEditor.instance and ConsentManager.instance, and the settings' configReady flag,
 * are reset first so that every load is observed from the start.
 */
package app.consent;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.consent.ui.ConsentManager;
import app.consent.GlobalVendorList;
import app.work.AppCore;

import com.iabtcf.decoder.TCString;
import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

import net.HttpLoader;
import net.ResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import prefs.PrefsEditor;
import com.solmevel.crossword_nl_kruiswoordpuzzel.AppTest;
import server.StandInServer;
import ui.AdsConsentState;
import util.SystemUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Consent's core: the consent config from the stand-in server, and a saved choice as a TC string. */
public class ConsentCoreTest extends AppTest {
    GlobalApp app;

    /** A fresh ConsentManager on this test's preferences, as GlobalApp.onCreate makes it. */
    @Before
    public void freshManager() {
        // Each manager built below reads the preferences through PrefsEditor, so clearing it makes
        // the manager pick up whatever this test writes.
        app = (GlobalApp) RuntimeEnvironment.getApplication();
        PrefsEditor.instance = null;
        ConsentManager.instance = null;
        // Without this reset, the first test's wait would pass at once on the flag left set by an
        // earlier test.
        app.settings.configReady = false;
    }

    @Test
    public void vendorListAndEeaAnswerLoadFromTheServer() throws Exception {
        ConsentManager manager = new ConsentManager(app);
        // Both loads finish on other threads, so the test polls until the settings flag and the
        // vendor list are both set.
        await(() -> app.settings.configReady && manager.vendorListSource.getVendorList() != null);
        GlobalVendorList list = manager.vendorListSource.getVendorList();
        assertEquals(142, list.version);
        assertEquals(3, list.vendors.size());
        assertEquals("Gepersonaliseerde advertenties", list.stack.name);
        assertEquals(3, list.stack.purposes.length);
        // EEA: consent applies, and the answer is kept with today's day stamp
        assertEquals(1, manager.mcpLocation & 0xF);
        // The same packed value, day bits included, is kept under "MCPLoc".
        assertEquals(manager.mcpLocation, manager.preferences.sharedPreferences.getInt("MCPLoc", 0));
        assertTrue(ConsentManager.isConsentGranted());
    }

    @Test
    public void savedChoiceIsATcStringWithTheChosenPurposes() throws Exception {
        ConsentManager manager = new ConsentManager(app);
        await(() -> manager.vendorListSource.getVendorList() != null);
        GlobalVendorList list = manager.vendorListSource.getVendorList();
        // Sets the language that the TC string reports as its consent language, checked below as
        // the uppercase "NL".
        AppCore.language = "nl";
        // purposes 1 and 2 on, as the purpose switches set them
        list.idFactory.update(ConsentState.encode(1, 1), true);
        list.idFactory.update(ConsentState.encode(1, 2), true);
        // Screen 2 with acceptAll false skips allowAll, so only the two purposes switched on above
        // are saved. The TC string is written on a new thread, hence the wait that follows.
        SystemUtils.setAllowed(list, 2, false);
        SharedPreferences prefs = manager.preferences.sharedPreferences;
        await(() -> prefs.getString("IABTCF_TCString", null) != null);

        TCString tc = TCString.decode(prefs.getString("IABTCF_TCString", null));
        assertEquals(2, tc.getVersion());
        assertEquals(414, tc.getCmpId());
        assertEquals(142, tc.getVendorListVersion());
        assertEquals("NL", tc.getConsentLanguage());
        assertEquals(2, tc.getConsentScreen());
        assertTrue(tc.getPurposesConsent().containsAll(1, 2));
        assertFalse(tc.getPurposesConsent().containsAny(3, 4));
        // vendor 21 needs purposes 1 and 2 only; 755 also needs 3 and 4
        assertTrue(tc.getVendorConsent().contains(21));
        assertFalse(tc.getVendorConsent().contains(755));
        assertTrue(tc.getVendorLegitimateInterest().containsAll(21, 1000));
        assertEquals("11", prefs.getString("IABTCF_PurposeConsents", null));
        // The default of true makes this check fail if the flag was never written at all.
        assertFalse(prefs.getBoolean("MCP_ACC_ALL", true));
        // the manager keeps the choice as saved today
        assertEquals(2, manager.consentState & 0xF);
        assertEquals(manager.consentState, prefs.getInt("MCPState", 0));
    }

    /** Saved more than 360 days ago: the next start drops the choice and shows page 4 again. */
    @Test
    public void oldChoicePromptsAgainOnStartAndAFreshOneDoesNot() throws Exception {
        // Today as a count of whole days since the epoch, the unit that the packed state keeps
        // above its low four bits.
        int today = (int) (System.currentTimeMillis() / 86400000L);
        // A choice stored today puts no consent overlay on the start page.
        assertNull(startWithChoiceFrom(today).findViewById(R.id.webview_ad));
        StartPage page = startWithChoiceFrom(today - 361);
        await(() -> page.findViewById(R.id.layout_adpersonal_accept) != null);
        // The old choice is replaced by state 1 stamped with today. For today = 20000 this is 1 |
        // 320000 = 320001.
        assertEquals(1 | today << 4, ConsentManager.instance.consentState);
    }

    /** The app's next start, after a long pause, with a choice stored on the given day. */
    StartPage startWithChoiceFrom(int day) throws Exception {
        // commit writes synchronously, so the manager built next already sees state 2 packed with
        // the given day.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("MCPState", 2 | day << 4).commit();
        PrefsEditor.instance = null;
        ConsentManager manager = new ConsentManager(app);
        await(() -> manager.vendorListSource.getVendorList() != null);
        // Together with the 700 s clock advance, this puts the last prompt check well in the past,
        // so the start page checks the stored choice again.
        AdsConsentState.lastShownTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(700));
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        await(() -> page.pageReady);
        return page;
    }

    @Test
    public void serverDownGivesNullAndStillEndsTheStartup() throws Exception {
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        // A one-element array lets the anonymous listener write a result back. Its "unset" start
        // proves that the listener really delivered null.
        String[] body = {"unset"};
        HttpLoader.get(app, "https://cmp.consent-host.example/mcp-vendor-list-nl.json", new ResponseListener() {
            @Override
            public void onLoaded(String answer) {
                body[0] = answer;
            }
        });
        ConsentManager manager = new ConsentManager(app);
        // Read before any answer arrives, so the failed load can be compared against the stored
        // value.
        int storedLocation = manager.mcpLocation;
        // configReady must still become true after the failure, so the wait also shows that
        // startup ends.
        await(() -> app.settings.configReady && manager.mcpConfigLoader.isIdle()
                && manager.vendorListSource.isIdle());
        assertNull(body[0]);
        // no list, and a failed config answer keeps the stored one
        assertNull(manager.vendorListSource.getVendorList());
        assertEquals(storedLocation, manager.mcpLocation);
    }
}
