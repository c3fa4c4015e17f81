/*
 * Shows the crossword start screen: a grid of level cells with a popup menu, opening a level when
 * a cell is tapped. onCreate loads the settings store and registers the splash and back callbacks,
 * and onDismiss builds the grid, restores the scroll position and sets pageReady. onPause saves
 * the first visible index and its pixel offset under "LLI" and "LLT", and restoreScrollPosition
 * reads them back. State is shared with other screens through static AdsConsentState fields: the
 * column count, the last prompt time, the pending level list and the reloadAll flag. onResume uses
 * these to refresh changed cells, possibly show a consent prompt and retry pending network
 * requests.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import grid.CellTypeSelector;
import grid.GridAdapter;
import grid.StateListener;

import scroll.ScrollbarDecoration;
import scroll.TopScroller;

import app.consent.ui.ConsentHelper;
import app.consent.ui.ConsentManager;

import listener.OnItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.consent.ui.OverlayBackCallback;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.AppActivity;

import app.work.AppCore;

import theme.ColorResolver;

import java.util.Locale;
import java.util.Map;

import time.Clock;

import app.ads.preload.ActivityProvider;
import app.ads.preload.SplashExitListener;

import splash.SplashCallbackHolder;

import app.dialog.SolvedPuzzleDialog;

import assets.PuzzleDatabase;

import ui.AdsConsentState;
import ui.AppFonts;
import state.PingTask;

import store.AdsConfigStore;



import report.UsageReport;

import net.HttpLoader;

import network.NetworkState;

public class StartPage extends AppActivity implements ActivityProvider {

    /**
     * Splash handling is tied to the root view and set up in onCreate, before onDismiss builds the
     * grid.
     */
    public final SplashCallbackHolder splashHelper = new SplashCallbackHolder(R.id.root);
    /**
     * Stays false until onDismiss has built the grid, so onResume does not show consent prompts
     * before the page exists.
     */
    public boolean pageReady = false;
    /**
     * Registered with the back-press dispatcher in onCreate and also passed to every overlay
     * opened by maybeShowDialog.
     */
    public final OverlayBackCallback dialogCallback = new OverlayBackCallback(this, 1);
    public StartPage instance = null;
    public AdsConfigStore _settings = null;
    public RecyclerView _list = null;
    public GridAdapter _adapter = null;
    public TopScroller _scroll = null;
    public PopupWindow _menu = null;
    /**
     * Counts both onDismiss and onResume calls; ConsentHelper is created only when the count turns
     * odd, and only if none exists yet.
     */
    public int _onResumeCount = 0;

    /**
     * One listener shared by every menu button; the button ids it handles are listed below.
     */
    public final OnItemClickListener _menuClick = new OnItemClickListener(5, this);

    // Buttons of the popup menu
    public static final int[] _menuBtnIds = {
        R.id.SETTINGS, R.id.ABOUT_APP, R.id.MORE_GAMES, R.id.RATE_APP,
    };

    /**
     * Builds the popup once, on the first tap, and reuses it afterwards, so changes to the popup
     * layout take effect only on a new activity.
     */
    public void OnMenuClick(View v) {
        if (_menu == null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_window, null);

            Typeface tf = AppFonts.get(this).regularTypeface;
            // Ids that are missing from the layout are skipped, so the layout may leave out any of
            // these buttons.
            for (int id : _menuBtnIds) {
                Button b = popupView.findViewById(id);
                if (b != null) {
                    b.setOnClickListener(_menuClick);
                    b.setTypeface(tf);
                }
            }

            // The popup is focusable, so an outside tap or back press closes it; the transparent
            // background drawable lets the popup layout draw its own frame.
            _menu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
            _menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        _menu.showAsDropDown(v);
    }

    // ── Activity lifecycle ───────────────────────────────────────────────

    @Override
    public final int getState() { return R.layout.start_page; }

    @Override
    public final AppActivity getActivity() { return this; }

    /**
     * Builds the level grid; _settings must already be set by onCreate, or restoreScrollPosition
     * below returns without scrolling.
     */
    @Override
    public final void onDismiss() {
        _list = findViewById(R.id.startpage_list);
        int n = AdsConsentState.columnCount = getResources().getInteger(R.integer.n);

        _adapter = new GridAdapter();
        _adapter.selected = null;
        _adapter.selectedPosition = -1;
        _adapter.selectionActive = false;
        _adapter.footerView = null;
        _adapter.clickListener = new OnItemClickListener(2, _adapter);
        _adapter.activity = this;
        _adapter.settings = AdsConfigStore.get(this);

        PuzzleDatabase levels = AppCore.puzzleDatabase;
        levels.load();
        // last is the level table length minus one and becomes the number of unlocked cells shown
        // before the special row.
        int last = ((int[]) ((PuzzleDatabase) levels.levels).table).length - 1;
        _adapter.unlockedCount = last;
        // Rounds last up to a multiple of the column count, so the special row starts on a new
        // row; with last 25 and n 4, (25+3)/4*4 gives 28.
        _adapter.specialPosition = (last + n - 1) / n * n;
        // Adds one row of n cells after specialPosition, plus 2 when analytics is on; with 28 and
        // n 4 that gives 32, or 34.
        _adapter.itemCount = _adapter.specialPosition + n + (!AppCore.analyticsEnabled ? 0 : 2);

        _adapter.inflater = LayoutInflater.from(this);
        // Theme colours go into static GridAdapter fields, so every adapter instance draws with
        // the colours resolved here; the one TypedValue is reused for each lookup.
        Resources.Theme theme = getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.fill, typedValue, true);
        GridAdapter.fillColor = typedValue.data;
        theme.resolveAttribute(R.attr.light, typedValue, true);
        GridAdapter.lightColor = typedValue.data;
        theme.resolveAttribute(R.attr.dark, typedValue, true);
        GridAdapter.darkColor = typedValue.data;
        theme.resolveAttribute(R.attr.border, typedValue, true);
        GridAdapter.borderColor = typedValue.data;
        theme.resolveAttribute(R.attr.numbers, typedValue, true);
        GridAdapter.numberColor = typedValue.data;
        theme.resolveAttribute(R.attr.answers, typedValue, true);
        GridAdapter.answerColor = typedValue.data;
        theme.resolveAttribute(R.attr.highlight, typedValue, true);
        GridAdapter.highlightColor = typedValue.data;
        theme.resolveAttribute(R.attr.selection, typedValue, true);
        GridAdapter.wordColor = typedValue.data;
        theme.resolveAttribute(R.attr.neoAnswer, typedValue, true);
        GridAdapter.neoLetterColor = typedValue.data;
        theme.resolveAttribute(R.attr.neoAnswer2, typedValue, true);
        GridAdapter.neoHighlightColor = typedValue.data;
        theme.resolveAttribute(R.attr.neoSelection, typedValue, true);
        GridAdapter.neoWordColor = typedValue.data;
        theme.resolveAttribute(R.attr.neoNumbers, typedValue, true);
        GridAdapter.neoHintColor = typedValue.data;

        GridLayoutManager layoutManager = new GridLayoutManager(this, n);
        // The selector gets the same specialPosition as the adapter, so the span sizes match the
        // cell layout; the two must stay in step.
        CellTypeSelector selector = new CellTypeSelector();
        selector.specialPosition = _adapter.specialPosition;
        layoutManager.setSpanSizeLookup(selector);
        _list.setLayoutManager(layoutManager);
        _list.setAdapter(_adapter);
        // Fixed size lets RecyclerView skip relayout of the list itself when items change.
        _list.setHasFixedSize(true);
        SimpleItemAnimator animator = (SimpleItemAnimator) _list.getItemAnimator();
        // Turning off change animations makes notifyItemChanged redraw a cell in place instead of
        // cross-fading it.
        if (animator != null) animator.setSupportsChangeAnimations(false);

        final RecyclerView list = _list;
        Drawable scrollbar = ColorResolver.getDrawable(list.getContext(), R.drawable.scrollbar_dr1);
        new ScrollbarDecoration(list, scrollbar);

        // Must run after the layout manager is set, since restoreScrollPosition scrolls through
        // it.
        restoreScrollPosition();
        pageReady = true;

        // Show the prompt right away after more than 600 seconds away
        long now = Clock.elapsedSeconds();
        // Prompts count as due at once after more than 600 seconds away; the timestamp is updated
        // either way.
        boolean longPause = now - AdsConsentState.lastShownTime > 600L;
        AdsConsentState.lastShownTime = now;
        if (longPause) maybeShowDialog(true);

        if ((++_onResumeCount & 1) == 1) {
            if (ConsentHelper.instance == null) {
                ConsentHelper.instance = new ConsentHelper();
            }
        }
    }

    /**
     * Decides whether to show a consent overlay: kind 1 when no consent is stored, kind 2 when
     * consent state is 1 and the location state is 1. When screenTransition is false it also waits
     * for a scheduled check time to pass.
     */
    public final void maybeShowDialog(final boolean screenTransition) {
        final ConsentManager cm = ConsentManager.instance;
        if (cm == null) return;

        // A stored consent is dropped when its day stamp is out of range
        if ((cm.consentState & 0xF) == 2) {
            // The low 4 bits of consentState hold the status and the rest hold a day number since
            // the epoch; with a stored day of 20000 and today 20400, 20000 + 360 < 20400, so the
            // consent is reset.
            int nowDays = (int) (System.currentTimeMillis() / 86400000L);
            int savedDays = cm.consentState >>> 4;
            if (nowDays < savedDays - 14 || savedDays + 360 < nowDays) {
                cm.updateConsent(1, 0);
                cm.nextCheck = -1L;
                if (-1L < 0L)
                    cm.scheduleCheck(Clock.now() + 259200L);
            }
        }

        int promptKind = 0;
        int savedState = cm.mcpLocation & 0xF;
        // A location state of 2 leaves promptKind at 0, so no overlay is ever shown for it.
        if (savedState != 2) {
            // Schedules a check only if none is pending, so a later check time already set is not
            // pushed back.
            if (savedState == 1
                && (cm.consentState & 0xF) != 2
                && cm.nextCheck < 0L
            ) cm.scheduleCheck(Clock.now() + 259200L);

            int consent = cm.consentState & 0xF;
            if (consent == 0) promptKind = 1;
            else if (consent == 1 && (cm.mcpLocation & 0xF) == 1) promptKind = 2;
        }

        if (!screenTransition) {
            if (cm.nextCheck < 0L) return;
            {
                long now = Clock.now();
                // A check set more than 259200 past now, for example after the clock moved back,
                // is cancelled rather than waited for.
                if (cm.nextCheck > now + 259200L) {
                    cm.scheduleCheck(-1L);
                    return;
                }
                if (now < cm.nextCheck) return;
            }
        }
        if (promptKind == 0) return;

        ConstraintLayout root = findViewById(R.id.root);
        AppCore.showOverlay(this, dialogCallback, root, promptKind, null);
    }

    /**
     * Scrolls the grid to the stored first visible index and offset; -13331 marks a value that was
     * not found, and scrolling happens only when both values are found.
     */
    public final void restoreScrollPosition() {
        if (_list == null || _settings == null) return;
        int firstVisible = -13331;
        int pos = -13331;
        final String storedFv = _settings.values.get("LLI");
        if (storedFv == null) {
            // Convert the old pixel based scroll position into a list index
            final String storedScr = _settings.values.get("SCROLL_POSITION_v1");
            if (storedScr != null) {
                float scrollY = Float.valueOf(storedScr);
                int n = AdsConsentState.columnCount;
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                // Cell height is estimated from the screen width in dp; with 360 dp and n 4 it is
                // 432 / 5.2, about 83.1, so a stored 500 gives ceil(6.02) = 7 rows and index 28.
                float btnHeight = (int) (displayMetrics.widthPixels / displayMetrics.density) * 1.2F
                    / ((n - 1) * 0.2F + (n + 0.6F));
                int row = (int) Math.ceil(scrollY / btnHeight);
                PuzzleDatabase levels = AppCore.puzzleDatabase;
                levels.load();
                // The cap is the table length minus 2, one below the last unlocked cell.
                int last = ((int[]) ((PuzzleDatabase) levels.levels).table).length - 2;
                firstVisible = Math.min(row * AdsConsentState.columnCount, last);
                int scanHi = Math.min(firstVisible + 6, last);
                int scanLo = Math.max(0, firstVisible - 12);
                // Scans back from up to 6 cells ahead to at most 12 behind for the nearest level
                // with a non-zero state; the index moves back only when that level lies before the
                // computed one.
                int skipped = scanHi;
                while (skipped > scanLo && _settings.values.getLevelState(skipped) == 0)
                    --skipped;
                if (skipped < firstVisible) firstVisible = skipped;
                String fvText = Integer.toString(firstVisible);
                ((Map) _settings.values.values).put("LLI", fvText);
                _settings.executor.execute(new tasks.BackgroundTask(_settings, "LLI", fvText, 5));
                String posText = Integer.toString(0);
                ((Map) _settings.values.values).put("LLT", posText);
                _settings.executor.execute(new tasks.BackgroundTask(_settings, "LLT", posText, 5));
            }
        } else {
            firstVisible = Integer.valueOf(storedFv);
        }
        final String storedPos = _settings.values.get("LLT");
        if (storedPos != null) pos = Integer.valueOf(storedPos);

        // Both values must be found; a stored index without an offset does not scroll.
        if (firstVisible != -13331 && pos != -13331) {
            GridLayoutManager lm = (GridLayoutManager) _list.getLayoutManager();
            lm.scrollToPositionWithOffset(firstVisible, pos);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash exit listener must be set before super.onCreate on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashExitListener listener = new SplashExitListener(this, splashHelper);
            getSplashScreen().setOnExitAnimationListener(listener);
        }

        super.onCreate(savedInstanceState);
        instance = this;
        _settings = AdsConfigStore.get(this);
        splashHelper.init(this, (GlobalApp) getApplication());
        // Tying the callback to this activity's lifecycle removes it when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, dialogCallback);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves shared state before the scroll position is written.
        AdsConsentState.sync();

        if (_list != null) try {
            GridLayoutManager llm = (GridLayoutManager) _list.getLayoutManager();
            View firstView = _list.getChildAt(0);
            int firstVisible = llm.findFirstVisibleItemPosition();
            // Stores the first child's top edge relative to the list padding, which
            // scrollToPositionWithOffset later uses to return to the same spot.
            int child1 = firstView == null ? 0 : firstView.getTop() - _list.getPaddingTop();
            if (_settings != null) {
                String fvText = Integer.toString(firstVisible);
                ((Map) _settings.values.values).put("LLI", fvText);
                _settings.executor.execute(new tasks.BackgroundTask(_settings, "LLI", fvText, 5));
                String posText = Integer.toString(child1);
                ((Map) _settings.values.values).put("LLT", posText);
                _settings.executor.execute(new tasks.BackgroundTask(_settings, "LLT", posText, 5));
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onResume() {
        super.onResume();
        ConsentManager.refresh();

        if (_list != null) {
            GridLayoutManager lm = (GridLayoutManager) _list.getLayoutManager();
            if (lm != null) {
                int n = getResources().getInteger(R.integer.n);
                // Updates the span count when the column resource changes, for example after a
                // rotation, and keeps the shared column count in step.
                if (lm.getSpanCount() != n) lm.setSpanCount(AdsConsentState.columnCount = n);
            }
        }

        restoreScrollPosition();

        if (_list != null && _adapter != null) {
            // reloadAll refreshes at most 151 visible cells and then scrolls up by the top padding
            // and inset; otherwise only levels started from this screen are refreshed.
            if (AdsConsentState.reloadAll) {
                RecyclerView.LayoutManager lm = _list.getLayoutManager();
                if (lm != null) {
                    GridLayoutManager llm = (GridLayoutManager) lm;
                    int firstVisible = llm.findFirstVisibleItemPosition();
                    int lastVisible = Math.min(llm.findLastVisibleItemPosition(),
                        firstVisible + 150);
                    for (int i = firstVisible; i <= lastVisible; ++i) {
                        StateListener sl = (StateListener) _list.findViewHolderForAdapterPosition(i);
                        if (sl != null) sl.setState(_adapter.getCellState(i));
                    }
                }
                if (_scroll == null) _scroll = new TopScroller(_list);
                TopScroller scroller = _scroll;
                RecyclerView list = scroller.recyclerView;
                list.stopScroll();
                list.scrollBy(0, 0 - list.getPaddingTop() - scroller.topInset());
            } else {
                for (int i = 0; i < AdsConsentState.pendingCount; ++i) {
                    int pos = AdsConsentState.pendingLevels[i];
                    // Only indexes before the special row are refreshed, so special-row cells are
                    // not treated as level cells.
                    if (pos < _adapter.specialPosition) {
                        _adapter.notifyItemChanged(pos);
                        StateListener sl = (StateListener) _list.findViewHolderForAdapterPosition(pos);
                        if (sl != null) sl.setState(_adapter.getCellState(pos));
                    }
                }
            }
        }
        // The pending list and the reload flag are cleared even when the grid does not exist yet.
        AdsConsentState.pendingCount = 0;
        AdsConsentState.reloadAll = false;

        // pageReady guards against showing a prompt before onDismiss has built the grid.
        if (pageReady) {
            long now = Clock.elapsedSeconds();
            boolean longPause = now - AdsConsentState.lastShownTime > 600L;
            AdsConsentState.lastShownTime = now;
            if (longPause) maybeShowDialog(true);
            else maybeShowDialog(false);
        }

        ConsentManager cm = ConsentManager.instance;
        if (cm != null) cm.attach(this);

        if (UsageReport.instance == null) {
            UsageReport created = new UsageReport();
            created.mode = 0;
            created.attemptsLeft = 0;
            created.retriesLeft = 0;
            created.lastAttempt = 0L;
            UsageReport.instance = created;
        }
        // Pending report: sent at most once a minute while online, with limited attempts
        UsageReport report = UsageReport.instance;
        // Each resume uses one attempt; a failed send also uses one retry. Running out of either
        // clears the mode and resets the counters to 100 and 5.
        if (report.mode != 0) {
            if (--report.attemptsLeft < 0) {
                report.mode = 0;
                report.attemptsLeft = 100;
                report.retriesLeft = 5;
            } else {
                long now = Clock.now();
                // A clock that has moved back clears lastAttempt, so the 60 second wait cannot
                // become endless.
                if (now < report.lastAttempt) {
                    report.lastAttempt = 0L;
                }
                if (now - report.lastAttempt >= 60L && NetworkState.get(this).isConnected()) {
                    if (--report.retriesLeft < 0) {
                        report.mode = 0;
                        report.attemptsLeft = 100;
                        report.retriesLeft = 5;
                    } else {
                        report.lastAttempt = now;
                        int mode = report.mode;
                        String format = UsageReport.urlFormat;
                        // Mode 1 sends Y with no suffix, mode 2 N with none, mode 3 Y with "12",
                        // mode 4 N with "12", and any other mode N with none.
                        HttpLoader.get(this,
                            mode != 1
                            ? mode != 2
                            ? mode != 3
                            ? mode != 4 ? String.format(Locale.ENGLISH, format, "N", "")
                            : String.format(Locale.ENGLISH, format, "N", "12")
                            : String.format(Locale.ENGLISH, format, "Y", "12")
                            : String.format(Locale.ENGLISH, format, "N", "")
                            : String.format(Locale.ENGLISH, format, "Y", ""), report);
                    }
                }
            }
        }

        PingTask ping = PingTask.getInstance();
        // Uses the same attempt, retry and 60 second rules as the report above, with a fixed
        // request address.
        if (ping.mode != 0) {
            if (--ping.attemptsLeft < 0) {
                ping.mode = 0;
                ping.attemptsLeft = 100;
                ping.retriesLeft = 5;
            } else {
                long now = Clock.now();
                if (now < ping.lastAttempt) {
                    ping.lastAttempt = 0L;
                }
                if (now - ping.lastAttempt >= 60L && NetworkState.get(this).isConnected()) {
                    if (--ping.retriesLeft < 0) {
                        ping.mode = 0;
                        ping.attemptsLeft = 100;
                        ping.retriesLeft = 5;
                    } else {
                        ping.lastAttempt = now;
                        HttpLoader.get(this, "http://games.example/android_games/api.php?NONE=1", ping);
                    }
                }
            }
        }

        // Second place that counts calls; together with onDismiss it decides whether ConsentHelper
        // gets created.
        if ((++_onResumeCount & 1) == 1) {
            if (ConsentHelper.instance == null) {
                ConsentHelper.instance = new ConsentHelper();
            }
        }
    }

    // ── Level selection ──────────────────────────────────────────────────

    public final void onLevelSelected(int index) {
        // The low 2 bits of the level state give the status: 1 opens the solved dialog, and any
        // non-zero state unlocks the level.
        if (_settings == null) return;
        int articleDate = _settings.values.getLevelState(index);
        int status = articleDate & 3;

        // Index -1 is a special entry: a solved state clears the settings first, then the level
        // opens without any lock check.
        if (index == -1) {
            if (status == 1) _settings.reset();
            startLevel(-1);
            return;
        }

        boolean unlocked = AppCore.debugMode || articleDate != 0
                || status == 2 || status == 1;

        // Levels in the first row are always open; other levels need a non-zero state or debug
        // mode, and locked taps do nothing.
        if (index < AdsConsentState.columnCount || unlocked) {
            if (status == 1) {
                FragmentManager fm = getSupportFragmentManager();
                // Showing a dialog after the state is saved would throw an IllegalStateException,
                // so the tap is ignored instead.
                if (!fm.isStateSaved()) {
                    SolvedPuzzleDialog dialog = new SolvedPuzzleDialog();
                    dialog.puzzleIndex = index;
                    dialog.cache = _settings;
                    dialog.show(fm, "CrosswordSolved");
                }
            } else {
                startLevel(index);
            }
        }
    }

    // ── Level launch ─────────────────────────────────────────────────────

    public final void startLevel(int index) {
        // Remember up to 10 started levels so their cells get refreshed on return
        int n = AdsConsentState.pendingCount;
        // Starts past the tenth are not recorded, so their cells are not refreshed on return.
        if (n < 10) {
            int[] arr = AdsConsentState.pendingLevels;
            AdsConsentState.pendingCount = n + 1;
            arr[n] = index;
        }
        Intent intent = new Intent(this, CrosswordPage.class);
        intent.putExtra("solmevel.levelToStart", index);
        // These flags bring back a running CrosswordPage, and clear the activities above it,
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
