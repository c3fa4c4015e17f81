/*
 * Robolectric tests that drive the about page's settings panel and the other-apps page through the
 * start page's toolbar menu. openFromMenu catches the intent the start page fires and builds the
 * target activity from it; settingsPanel builds on it, and clickForDialog taps by screen position
 * so that the dialog it returns comes from a real touch. deleteData seeds four solved levels,
 * makes the start page reload, answers the delete dialog and resumes the start page, so the tests
 * can count solved grid cells and read the stores afterwards.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2;
import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2Layout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.consent.ui.ConsentManager;
import app.consent.ui.ConsentOverlay;
import grid.GridItemView;
import prefs.PrefsEditor;
import store.AdsConfigStore;
import ui.AdsConsentState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about/settings page with its dialogs, and the other-apps page. */
public class AboutPageTest extends AppTest {
    @Before
    public void freshProcess() {
        // Robolectric keeps statics between tests, so the consent counters and flags go back to
        // their start values; a reload flag or pending count left by another test would change
        // what the next resume does and break the assertions that read them.
        AdsConsentState.pendingCount = 0;
        AdsConsentState.reloadAll = false;
        AdsConsentState.nonPersonalizedAds = false;
    }

    /** Opens a menu entry of the start page and starts the page it asks for. */
    static <T extends android.app.Activity> T openFromMenu(StartPage page, int entry, Class<T> type) {
        // The toolbar handler opens the popup first; only then does _menu hold the content view
        // that the next line clicks in.
        page.OnMenuClick(page.findViewById(R.id.toolbar_right_icon));
        page._menu.getContentView().findViewById(entry).performClick();
        // Robolectric records started activities instead of launching them, so the test checks the
        // target class and then builds the activity itself from that same intent, extras included.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The about page with its settings panel open. */
    static AboutPageV2 settingsPanel(StartPage page) {
        AboutPageV2 about = openFromMenu(page, R.id.SETTINGS, AboutPageV2.class);
        // This link opens the settings panel; the visibility check fails early if the panel did
        // not open, before any test taps a button inside it.
        about.findViewById(R.id.secondary_link_2_button).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.settings_panel_layout).getVisibility());
        return about;
    }

    /** A finger's tap where the panel shows the button, so a view drawn over it would take it. */
    static AlertDialog clickForDialog(AboutPageV2 about, int button) {
        // getLocationInWindow gives the top-left corner in window coordinates; adding half the
        // size hits the centre, so a view at (40, 300) sized 200 by 48 is tapped at (140, 324) on
        // the decor view, where normal hit testing picks the receiver.
        View view = about.findViewById(button);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        CrosswordPageTest.touch(about.getWindow().getDecorView(),
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // Fails here if the tap reached no view that opens a dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Deletes (or keeps) the data from the settings panel, then returns to the start page. */
    static StartPage deleteData(int answer) throws Exception {
        ActivityController<StartPage> start = StartPageTest.start();
        StartPage page = start.get();
        AdsConfigStore store = AdsConfigStore.get(page);
        // Levels 0 to 3 each get status 1 with solved mask 7, the same shape as the finished-level
        // state the crossword test expects.
        for (int level = 0; level < 4; level++) {
            store.values.setLevelState(level, 1 | (7 << 4));
        }
        // Persists the states to the "levels" preferences, which the cancel test counts
        // afterwards.
        store.saveLevelStates();
        // With reloadAll set, the pause and resume make the grid re-read the store; only then do
        // four cells show as solved.
        AdsConsentState.reloadAll = true;
        start.pause().resume();
        idle();
        assertEquals(4, solvedCells(page));
        // The start page is paused while the about page is in front, as it would be on a device,
        // and resumed only after the dialog was answered.
        start.pause();
        AboutPageV2 about = settingsPanel(page);
        clickForDialog(about, R.id.settings_option_button_1).getButton(answer).performClick();
        // The answer's work may finish off the main thread; settle gives it about three seconds of
        // looper turns before the start page resumes.
        Launcher.settle();
        start.resume();
        idle();
        return page;
    }

    /**
     * Counts only the grid cells that are attached as children, so levels scrolled out of view are
     * not counted; state 3 is a solved level.
     */
    static int solvedCells(StartPage page) {
        int solved = 0;
        for (int i = 0; i < page._list.getChildCount(); i++) {
            if (((GridItemView) page._list.getChildAt(i)).state == 3) {
                solved++;
            }
        }
        return solved;
    }

    @Test
    public void confirmingDeleteDataLeavesEveryLevelUnsolved() throws Exception {
        StartPage page = deleteData(DialogInterface.BUTTON_POSITIVE);
        // After confirming, no level is shown solved, the "levels" preferences are empty, LLI goes
        // back to "0", and the reload flag has been used up by the resume.
        assertEquals(0, solvedCells(page));
        assertTrue(page.getSharedPreferences("levels", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("0", AdsConfigStore.get(page).values.get("LLI"));
        assertFalse(AdsConsentState.reloadAll);
    }

    @Test
    public void cancellingDeleteDataKeepsTheLevels() throws Exception {
        StartPage page = deleteData(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, solvedCells(page));
        assertEquals(4, page.getSharedPreferences("levels", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void otherRequestYesOpensTheRequestPage() throws Exception {
        AboutPageV2 about = settingsPanel(StartPageTest.start().get());
        // The third option's dialog, when confirmed, leaves the app for a view intent with the
        // privacy-request address and hl=nl.
        clickForDialog(about, R.id.settings_option_button_3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://publisher.example/privacy_request?hl=nl", intent.getDataString());
    }

    @Test
    public void consentSettingsOpenTheOverlayAndTheSwitchStoresTheChoice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The singletons are cleared so that a fresh ConsentManager is built on the application;
        // await then waits up to about five seconds for its vendor list before the page opens.
        PrefsEditor.instance = null;
        ConsentManager.instance = null;
        ConsentManager manager = new ConsentManager((GlobalApp) app);
        await(() -> manager.vendorListSource.getVendorList() != null);
        AboutPageV2 about = settingsPanel(StartPageTest.start().get());
        AboutPageV2Layout layout = about.findViewById(R.id.about_page_2);

        SwitchCompat personalised = about.findViewById(R.id.settings_consent_switch);
        // The switch starts on; turning it off has to set the non-personalised flag and store "Y"
        // under cNPA right away, with no other step in between.
        assertTrue(personalised.isChecked());
        personalised.setChecked(false);
        assertTrue(AdsConsentState.nonPersonalizedAds);
        assertEquals("Y", AdsConfigStore.get(about).values.get("cNPA"));

        // The second option replaces webview_ad with a ConsentOverlay and enables the layout's
        // adPromptController.
        about.findViewById(R.id.settings_option_button_2).performClick();
        idle();
        assertTrue(about.findViewById(R.id.webview_ad) instanceof ConsentOverlay);
        assertTrue(layout.adPromptController.isEnabled());
    }

    @Test
    public void otherAppsPageOpensFromTheMenuAndBackClosesIt() throws Exception {
        // With this setup the other-apps list has no entries; the back button finishes the page.
        OtherAppsPage other = openFromMenu(StartPageTest.start().get(), R.id.MORE_GAMES, OtherAppsPage.class);
        RecyclerView list = other.findViewById(R.id.other_apps_list);
        assertEquals(0, list.getAdapter().getItemCount());
        other.findViewById(R.id.other_apps_back).performClick();
        assertTrue(other.isFinishing());
    }
}
