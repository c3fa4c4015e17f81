/*
 * Drives the consent overlay on a first start through its pages with Robolectric. firstStart
 * builds a manager with no stored choice, starts StartPage, and waits until the vendor list is
 * loaded and the overlay is attached. The helpers click views and then run the main looper, search
 * the visible view tree with a predicate, find purpose switches by their key tag, and decode the
 * TC string once the background writer has stored it. The tests cover accepting, rejecting,
 * leaving changed settings through the discard dialog, and opening and closing the
 * legitimate-interest info panel.
 */
package app.consent.ui;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.consent.ConsentState;

import com.iabtcf.decoder.TCString;
import com.solmevel.crossword_nl_kruiswoordpuzzel.AppTest;
import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import prefs.PrefsEditor;
import ui.AdsConsentState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent overlay: first start shows the notice, then page 4; accepting stores the choice. */
@Config(qualifiers = "w360dp-h1400dp")
public class ConsentOverlayTest extends AppTest {
    /**
     * Set in firstStart and shared by all the helpers and tests.
     */
    ConsentManager manager;
    StartPage page;
    ConsentOverlay overlay;

    /** A first start after the device has been up for a while: no choice stored yet. */
    @Before
    public void firstStart() throws Exception {
        // Cleared so that the new manager reads this test's empty preferences, with no choice
        // stored.
        PrefsEditor.instance = null;
        manager = new ConsentManager((GlobalApp) RuntimeEnvironment.getApplication());
        AdsConsentState.lastShownTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(700));
        page = Robolectric.buildActivity(StartPage.class).setup().get();
        // The overlay is looked up only after it is attached, because it appears once the vendor
        // list has loaded.
        await(() -> manager.vendorListSource.getVendorList() != null && page.findViewById(R.id.webview_ad) != null);
        overlay = page.findViewById(R.id.webview_ad);
    }

    /**
     * Makes at most 100 attempts, each a 50 ms real sleep followed by about a second of looper
     * time. If the condition is still false after that, it fails with "timed out".
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the posted steps and animations of about a second run. */
    static void step() {
        // Idles in ten slices of 100 ms, so work posted with a delay during one slice still runs
        // in a later slice.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void click(int id) {
        // performClick calls the click listener directly, without any touch events.
        overlay.findViewById(id).performClick();
        step();
    }

    void toPersonalAdsPage() throws InterruptedException {
        click(R.id.mcp_intro_continue);
        // Page 4 is recognised by its accept button.
        await(() -> overlay.findViewById(R.id.layout_adpersonal_accept) != null);
    }

    static View find(View view, Predicate<View> match) {
        // Searches depth-first and returns the first match, a parent before its children. Only
        // visible views can match, but the children of a hidden group are still searched.
        if (view.getVisibility() == View.VISIBLE && match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    SwitchCompat switchFor(long key) {
        // The switches carry their consent key as a Long tag. A tag of any other boxed type does
        // not equal it and will not match.
        return (SwitchCompat) find(overlay, v -> v instanceof SwitchCompat && Long.valueOf(key).equals(v.getTag()));
    }

    TCString storedChoice() throws InterruptedException {
        SharedPreferences prefs = manager.preferences.sharedPreferences;
        // The TC string is written on a separate thread, so the test waits until it appears.
        await(() -> prefs.getString("IABTCF_TCString", null) != null);
        return TCString.decode(prefs.getString("IABTCF_TCString", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticeThenPersonalAdsPageThenAcceptStoresTheChoice() throws Exception {
        assertEquals("Uw privacy", ((TextView) overlay.findViewById(R.id.mcp_intro_title)).getText().toString());
        toPersonalAdsPage();
        // After the notice the state's low bits are 1, meaning the notice was seen but no choice
        // has been saved.
        assertEquals(1, manager.consentState & 0xF);
        String text = ((TextView) overlay.findViewById(R.id.layout_adpersonal_text)).getText().toString();
        // the stack, purpose 1 and the partner count (3 vendors and 2 Google partners)
        assertTrue(text, text.contains("Gepersonaliseerde advertenties; Informatie op een apparaat opslaan") && text.endsWith(": 5"));
        // the whole text shows in its box, as the page's layout measures it
        step();
        View shown = overlay.findViewById(R.id.layout_adpersonal_text);
        // The text box must not be taller than its parent once the layout has run.
        assertTrue(shown.getHeight() <= ((View) shown.getParent()).getHeight());

        click(R.id.layout_adpersonal_accept);
        // Accepting removes the overlay from the start page.
        assertNull(page.findViewById(R.id.webview_ad));
        assertEquals(2, manager.consentState & 0xF);
        TCString tc = storedChoice();
        // Consent screen 4 is the personal-ads page where the choice was made.
        assertEquals(4, tc.getConsentScreen());
        assertTrue(tc.getPurposesConsent().containsAll(1, 2, 3, 4));
        assertTrue(tc.getVendorConsent().containsAll(21, 755));
        // Accept sets MCP_ACC_ALL to true; reject, below, sets it to false.
        assertTrue(manager.preferences.sharedPreferences.getBoolean("MCP_ACC_ALL", false));
    }

    @Test
    public void rejectStoresNoPurposesAndNoVendors() throws Exception {
        toPersonalAdsPage();
        click(R.id.layout_adpersonal_reject);
        assertNull(page.findViewById(R.id.webview_ad));
        assertEquals(2, manager.consentState & 0xF);
        TCString tc = storedChoice();
        assertEquals(4, tc.getConsentScreen());
        assertTrue(tc.getPurposesConsent().isEmpty());
        assertTrue(tc.getVendorConsent().isEmpty());
        assertFalse(manager.preferences.sharedPreferences.getBoolean("MCP_ACC_ALL", true));
    }

    @Test
    public void leavingChangedSettingsAsksAndDiscardStoresWhatWasSet() throws Exception {
        toPersonalAdsPage();
        click(R.id.layout_adpersonal_settings);
        // nothing changed: back returns to page 4 at once
        click(R.id.mcp_purposes_back);
        // With nothing changed, back shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(overlay.findViewById(R.id.layout_adpersonal_accept));

        click(R.id.layout_adpersonal_settings);
        // Turns purpose 1 on, so leaving the page counts as a change.
        switchFor(ConsentState.encode(1, 1)).performClick();
        click(R.id.mcp_purposes_back);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.unsaved_discard);
        // While the dialog is showing, the purposes list stays in the overlay.
        assertNotNull(overlay.findViewById(R.id.mcp_purposes_list));

        dialog.performClick();
        step();
        assertNull(page.findViewById(R.id.webview_ad));
        TCString tc = storedChoice();
        // The discarded settings are still stored, with screen 2, and only purpose 1 is on.
        assertEquals(2, tc.getConsentScreen());
        assertTrue(tc.getPurposesConsent().contains(1));
        assertFalse(tc.getPurposesConsent().containsAny(2, 3, 4));
    }

    @Test
    public void legitimateInterestLinkOpensTheInfoPanelAndCloseRemovesIt() throws Exception {
        toPersonalAdsPage();
        click(R.id.layout_adpersonal_settings);
        // open the stack's group (its switch is special feature 1), whose purpose 2 rows a "(?)" link
        ((View) switchFor(ConsentState.encode(3, 1)).getParent()).performClick();
        step();
        TextView li = (TextView) find(overlay, v -> v.getId() == R.id.mcp_purpose_li_text);
        // Takes an offset one character inside "(?)" so that the tap lands on the link.
        int offset = li.getText().toString().indexOf("(?)") + 1;
        Layout layout = li.getLayout();
        float x = layout.getPrimaryHorizontal(offset) + li.getTotalPaddingLeft();
        // x is the character's horizontal position and y the middle of its line, each plus the
        // view's padding, in the text view's own coordinates.
        float y = (layout.getLineTop(layout.getLineForOffset(offset)) + layout.getLineBottom(layout.getLineForOffset(offset))) / 2f + li.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        li.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms later at the same point make a tap on the link.
        li.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        step();

        assertNotNull(overlay.infoPanel);
        assertEquals("Meer informatie", ((TextView) overlay.findViewById(R.id.mcp_info_title)).getText().toString());
        String text = ((TextView) overlay.findViewById(R.id.mcp_info_text)).getText().toString();
        // The panel text opens with a newline and the legitimate-interest heading, followed by
        // bullet lines.
        assertTrue(text, text.startsWith("\nGerechtvaardigd belang:\n") && text.contains("\u2022 U kunt bezwaar maken"));

        click(R.id.mcp_info_close);
        assertNull(overlay.infoPanel);
        assertNull(overlay.findViewById(R.id.mcp_info_title));
        // Closing the panel clears infoPanel and leaves the purposes list in place.
        assertNotNull(overlay.findViewById(R.id.mcp_purposes_list));
    }
}
