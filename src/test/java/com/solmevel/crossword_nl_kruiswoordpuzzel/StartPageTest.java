/*
 * Robolectric tests of StartPage: start builds the page and lets the background loader settle, and
 * click taps a grid cell by its adapter position. The tests decode every level of the bundled
 * asset and check that crossing words agree; they run the start-up loader on older settings keys,
 * lock a level, start one, ask about a solved one, and keep the scroll position across a restart.
 * Results are read from AdsConfigStore, the "levels" preferences and GridItemView.state.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.work.AppCore;
import assets.PuzzleDatabase;
import model.Puzzle;
import model.PuzzleWord;
import store.AdsConfigStore;
import ui.AdsConsentState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, the start page's level grid and scroll position, choosing a level. */
public class StartPageTest extends AppTest {
    @Before
    public void freshProcess() {
        // Both consent values are static; the pending count is read by a test here, so it starts
        // at zero.
        AdsConsentState.pendingCount = 0;
        AdsConsentState.reloadAll = false;
    }

    static ActivityController<StartPage> start() throws InterruptedException {
        ActivityController<StartPage> controller = Robolectric.buildActivity(StartPage.class).setup();
        Launcher.settle();
        return controller;
    }

    static void click(StartPage page, int position) {
        // Only laid-out cells have a view holder; a position scrolled out of view gives null and a
        // NullPointerException.
        page._list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void startReachesTheGridWithEveryLevelOfTheAsset() throws Exception {
        StartPage page = start().get();
        PuzzleDatabase levels = (PuzzleDatabase) AppCore.puzzleDatabase.levels;
        // The table holds one entry more than there are levels; this asset has 12 levels, all
        // unlocked here.
        int count = ((int[]) levels.table).length - 1;
        assertEquals(12, count);
        assertEquals(count, page._adapter.unlockedCount);
        assertTrue(page._list.getChildCount() > 0);
        // Every level decodes, and crossing words carry the same letter
        for (int level = 0; level < count; level++) {
            // A word runs along a row in direction 0 and down a column in direction 1: a word at
            // (2, 3) in direction 0 puts letter 2 at (2, 5). A cell already written must hold the
            // same letter, and every word has 14 keyboard letters and a question.
            Puzzle puzzle = levels.getPuzzle(level);
            char[][] grid = new char[puzzle.rows][puzzle.columns];
            for (int w = 0; w < puzzle.words.length; w++) {
                PuzzleWord word = puzzle.words[w];
                for (int i = 0; i < puzzle.answers[w].length; i++) {
                    int row = word.startRow + (word.direction() == 1 ? i : 0);
                    int column = word.startColumn + (word.direction() == 0 ? i : 0);
                    assertTrue(grid[row][column] == 0 || grid[row][column] == puzzle.answers[w][i]);
                    grid[row][column] = puzzle.answers[w][i];
                }
                assertEquals(14, puzzle.keyboardLetters[w].length);
                assertTrue(puzzle.questions[w].length() > 0);
            }
        }
    }

    @Test
    public void legacyProgressIsMigratedOnFirstStart() throws Exception {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        // commit writes at once, so the loader run that follows sees the old keys.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear()
                .putString("GeneratorLevel", "1").putString("done13331", "1").putString("level13331", "3").commit();
        // The start-up loader as GlobalApp.onCreate runs it, on keys left by an older version
        new tasks.BackgroundTask(app.settings, app, app.settings, 3).run();
        AdsConfigStore store = AdsConfigStore.get(app);
        // The old done and level keys turn into state 1 + (3 << 4) = 49 for the random level -1.
        assertEquals(1 + (3 << 4), store.values.getLevelState(-1));
        assertEquals("2", store.values.get("2Q"));
        assertEquals("N", store.values.get("cMI"));
    }

    @Test
    public void openLevelStartsItAndLockedLevelStaysShut() throws Exception {
        ActivityController<StartPage> controller = start();
        StartPage page = controller.get();
        // This build opens every level (debugMode); without it level 6 (index 5, state 0) is locked
        boolean debugMode = AppCore.debugMode;
        // Restored in finally, so that a failed check does not leave the flag changed for later
        // tests.
        AppCore.debugMode = false;
        try {
            click(page, 5);
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            AppCore.debugMode = debugMode;
        }
        click(page, 2);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CrosswordPage.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("solmevel.levelToStart", -5));
        // Starting a level also adds it to the end of the pending levels.
        assertEquals(2, AdsConsentState.pendingLevels[AdsConsentState.pendingCount - 1]);

        // Back on the grid after one solved word, the started level's cell shows it in progress (2)
        CrosswordPage play = CrosswordPageTest.open(2);
        // One word of level 2 is solved before the grid resumes, so its cell shows state 2.
        CrosswordPageTest.type(play.game, CrosswordPageTest.answer(play.game, play.game.currentWord));
        controller.pause().resume();
        idle();
        assertEquals(2, ((grid.GridItemView) page._list.findViewHolderForAdapterPosition(2).itemView).state);
        // and a solved level as solved (3)
        click(page, 2);
        // The second click adds level 2 to the pending levels again; after it is marked finished
        // and the page resumes, the cell shows 3 and the pending count is back to 0.
        AdsConfigStore.get(page).values.setLevelState(2, 1);
        controller.pause().resume();
        idle();
        assertEquals(3, ((grid.GridItemView) page._list.findViewHolderForAdapterPosition(2).itemView).state);
        assertEquals(0, AdsConsentState.pendingCount);
    }

    @Test
    public void solvedLevelAsksToDeleteItsAnswersThenOpens() throws Exception {
        StartPage page = start().get();
        AdsConfigStore store = AdsConfigStore.get(page);
        // A finished level with mask 7; its click opens a dialog instead of starting it, and
        // confirming resets the state to 2 in the store and in the "levels" preferences before
        // level 1 starts.
        store.values.setLevelState(1, 1 | (7 << 4));
        click(page, 1);
        assertNull(shadowOf(page).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, store.values.getLevelState(1));
        assertEquals(2, page.getSharedPreferences("levels", Context.MODE_PRIVATE).getInt("1", 0));
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("solmevel.levelToStart", -5));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void scrollPositionSurvivesARestartOfThePage() throws Exception {
        ActivityController<StartPage> first = start();
        // The small screen makes the grid scroll; after 120 px the first visible position is past
        // 0, and destroying the page must store it under LLI for the next start, which restores
        // it.
        first.get()._list.scrollBy(0, 120);
        idle();
        int position = ((GridLayoutManager) first.get()._list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(position > 0);
        first.pause().stop().destroy();

        StartPage again = start().get();
        assertEquals(Integer.toString(position), AdsConfigStore.get(again).values.get("LLI"));
        assertEquals(position, ((GridLayoutManager) again._list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
