/*
 * Robolectric tests that play crossword levels through CrosswordPage and its GameController. open
 * starts a level by intent extra and waits for the game; touch sends a down and up pair and moves
 * the looper clock on; type finds free letter keys and taps their centres. The tests then check
 * the solved-word mask, the level state in AdsConfigStore and the "levels" preferences, the end
 * screen, the hints, the clue list, back handling and the links of the random puzzle (level -1).
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import buttons.InputButton;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts.GameEndLayout;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.CrosswordView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.InputButtonsView;
import gameplay.GameController;
import model.Puzzle;
import model.PuzzleWord;
import store.AdsConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a level, the hints, the question list and the links of the page. */
public class CrosswordPageTest extends AppTest {

    static CrosswordPage open(int level) throws InterruptedException {
        // The level travels in the "solmevel.levelToStart" extra; -1 opens the random puzzle.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("solmevel.levelToStart", level);
        CrosswordPage page = Robolectric.buildActivity(CrosswordPage.class, intent).setup().get();
        // Loading the puzzle finishes later, so settle runs first; a null game means the level
        // never loaded.
        Launcher.settle();
        assertNotNull(page.game);
        return page;
    }

    static void idle(int millis) {
        // Unlike AppTest.idle, this moves the looper clock forward, so delayed posts such as
        // animation steps within the window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same time stamp and position, a tap with no movement; the 300 ms
        // after it lets the tap's delayed work finish.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    // Taps the letter keys that spell the word, skipping the slots that already hold a letter of a
    // crossing word; the check runs when the last tile lands
    static void type(GameController game, String word) {
        InputButtonsView keys = game.keysComponent;
        // Cloned before the first tap, so each index is tested against the state from before this
        // word was typed, not against letters placed by its own taps.
        char[] slots = ((char[]) keys.slotPool.c).clone();
        for (int i = 0; i < word.length(); i++) {
            char letter = word.charAt(i);
            if (slots[i] != '\0') {
                continue;
            }
            InputButton tile = null;
            for (InputButton[] row : keys.cells) {
                for (InputButton cell : row) {
                    // Takes the first key in row order that is enabled, visible, has slot -1 and
                    // shows the letter; two equal letters in a word therefore use two different
                    // keys, because the first one's slot has changed by the second tap.
                    if (tile == null && cell.enabled && cell.visible && cell.slot == -1 && cell.ch == letter) {
                        tile = cell;
                    }
                }
            }
            assertNotNull("key " + letter, tile);
            touch(keys, tile.bounds.centerX(), tile.bounds.centerY());
        }
        // A full second so that the check after the last tile and its animations have run.
        idle(1000);
    }

    static String answer(GameController game, int word) {
        return new String(game.puzzle.answers[word]);
    }

    static boolean solved(GameController game, int word) {
        // Tests bit w of the mask: word 2 is solved when solvedMask & 4 is non-zero.
        return (game.solvedMask & 1 << word) != 0;
    }

    @Test
    public void typingTheAnswersSolvesTheLevelSavesItAndShowsTheEnd() throws Exception {
        CrosswordPage page = open(0);
        GameController game = page.game;
        AdsConfigStore store = AdsConfigStore.get(page);

        // A tap on the first cell of word 1 selects it
        PuzzleWord first = game.puzzle.words[1];
        // The tap lands in the middle of the word's first cell: with offsetX 10, startColumn 3 and
        // cellWidth 40 it lands at x = 10 + 3.5 × 40 = 150. The check also allows the first word
        // listed for that cell, because a cell shared by two words may select either.
        CrosswordView grid = page.findViewById(R.id.crossword);
        touch(grid, grid.offsetX + (first.startColumn + 0.5f) * grid.cellWidth,
                grid.offsetY + (first.startRow + 0.5f) * grid.cellHeight);
        assertTrue(game.currentWord == 1 || game.cellWords[first.startRow][first.startColumn][0] == game.currentWord);

        int words = game.puzzle.answers.length;
        for (int w = 0; w < words; w++) {
            game.selectWord(w, false);
            type(game, answer(game, w));
            assertTrue(solved(game, w));
            if (w < words - 1) {
                // While words remain, the level keeps its solved mask shifted left four bits with
                // status bits 14, and no end screen is shown.
                assertEquals(game.solvedMask << 4 | 14, store.values.getLevelState(0));
                assertNull(page.gameEndFragment);
            }
        }
        // With all words solved the full mask is saved with status 1: five words give 31 << 4 | 1
        // = 497, the same int under key "0" in the "levels" preferences.
        assertEquals(((1 << words) - 1) << 4 | 1, store.values.getLevelState(0));
        assertEquals(store.values.getLevelState(0), page.getSharedPreferences("levels", 0).getInt("0", 0));
        assertNotNull(page.gameEndFragment);
        assertTrue(page.gameEndFragment.isAdded());
        assertNotNull(page.findViewById(R.id.title_text));
        // The grid holds every answer
        PuzzleWord last = game.puzzle.words[words - 1];
        // The grid's letters array holds the answer in the last word's first cell.
        assertEquals(game.puzzle.answers[words - 1][0], game.letters[last.startRow][last.startColumn]);

        // Rate button of the end screen (state 1) opens the store page of the app
        page.OnClickOnEndScreenButton(null);
        // The end screen's button leads to the store page, whose address contains the package
        // name.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains(page.getPackageName()));
        page.CloseGameEndWindow(null);
        idle(500);
        assertNull(page.gameEndFragment);
    }

    @Test
    public void aGridOfManyWordsIsMeasured() throws Exception {
        CrosswordPage page = open(0);
        CrosswordView grid = page.findViewById(R.id.crossword);
        // 60 words of three letters, four a row on a 15 x 15 grid, each cell with one word
        Puzzle big = new Puzzle();
        // The fields are replaced directly so that only measuring runs: 60 three-letter words,
        // four per row, fill rows 0 to 14.
        big.rows = big.columns = grid.rows = grid.cols = 15;
        big.words = new PuzzleWord[60];
        grid.cellRects = new RectF[60];
        // Each cell has two word slots, set to -1 for none; only the first slot is filled, as no
        // word crosses another.
        page.game.cellWords = new int[15][15][2];
        for (int[][] row : page.game.cellWords) {
            for (int[] cell : row) {
                Arrays.fill(cell, -1);
            }
        }
        for (int w = 0; w < 60; w++) {
            PuzzleWord word = big.words[w] = new PuzzleWord();
            // Word w sits in row w / 4 from column w % 4 × 4: word 6 takes row 1, columns 8 to 10.
            word.startRow = word.endRow = w / 4;
            word.startColumn = w % 4 * 4;
            word.endColumn = word.startColumn + 2;
            grid.cellRects[w] = new RectF();
            for (int c = word.startColumn; c <= word.endColumn; c++) {
                page.game.cellWords[word.startRow][c][0] = w;
            }
        }
        page.game.puzzle = big;
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // The expected count is 60 words times 12 plus the 180 letter cells (60 × 3) times 4, so
        // 1440.
        assertEquals(60 * 12 + 180 * 4, grid.lineCount);
    }

    @Test
    @Config(qualifiers = "w560dp-h200dp-land")
    public void theEndScreenKeepsItsImageInsideAShortScreen() throws Exception {
        // The rating end screen (the finished count is past cNR) and the random puzzle's landscape one
        for (int level : new int[] {0, -1}) {
            // cNR is set to "0" so that the finished count is past it and level 0 gets the rating
            // end screen (layout 2); the random puzzle gets layout 1. On this 200 dp high
            // landscape screen the image must fit within the layout's height.
            CrosswordPage page = open(level);
            AdsConfigStore.get(page).putString("cNR", "0");
            page.game.showLevelEnd();
            idle(500);
            GameEndLayout end = (GameEndLayout) ((ViewGroup) page.gameEndFragment.getView()).getChildAt(0);
            assertEquals(level == 0 ? 2 : 1, end.layoutType);
            assertTrue(end.centerImage.getMeasuredHeight() <= end.getHeight());
        }
    }

    @Test
    public void aWrongWordIsNotSolvedAndItsLettersGoBack() throws Exception {
        CrosswordPage page = open(1);
        GameController game = page.game;
        int w = game.currentWord;
        String right = answer(game, w);
        // The answer rotated by one letter, so "kat" becomes "atk"; the check after it fails for a
        // word made of one repeated letter, where rotating changes nothing.
        String wrong = right.substring(1) + right.charAt(0);
        assertFalse(wrong.equals(right));
        type(game, wrong);
        assertFalse(solved(game, w));
        // A wrong word leaves the stored state of level 1 at 0, and slotPool.b comes back to the
        // answer's length, which lets the right word be typed next.
        assertEquals(0, AdsConfigStore.get(page).values.getLevelState(1));
        assertEquals(right.length(), game.keysComponent.slotPool.b);
        // The letters are back on their keys, so the right word can still be typed
        type(game, right);
        assertTrue(solved(game, w));
    }

    @Test
    public void hintsOpenALetterRemoveLettersAndShowTheAnswer() throws Exception {
        CrosswordPage page = open(2);
        GameController game = page.game;
        int w = game.currentWord;
        page.OnUseHint(null);
        // The hint panel puts the game in state 2 and shows the current word's question as its
        // title.
        assertEquals(2, game.state);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomPanel).getVisibility());
        assertEquals(game.puzzle.questions[w], game.windowComponent.titleText.getText().toString());

        page.OnRequestOpenLetter(null);
        // Opening a letter brings the game back to state 1 with exactly one letter filled, so one
        // slot fewer is left to type.
        assertEquals(1, game.state);
        assertEquals(1, Integer.bitCount(game.filledLettersMask()));
        assertEquals(game.puzzle.answers[w].length - 1, game.keysComponent.slotPool.b);

        page.OnUseHint(null);
        page.OnRequestRemoveLetters(null);
        int keysLeft = 0;
        // Keys removed by the hint show '@'; the rest number one less than the answer's length.
        for (char c : game.puzzle.keyboardLetters[w]) {
            keysLeft += c != '@' ? 1 : 0;
        }
        assertEquals(game.puzzle.answers[w].length - 1, keysLeft);

        page.OnUseHint(null);
        page.OnRequestShowAnswer(null);
        assertTrue(solved(game, w));
        // Masking with the word's bit and the two lowest status bits keeps only those: for word 0
        // the state ANDed with 19 must be 18, the word solved and status 2.
        assertEquals((1 << w) << 4 | 2, AdsConfigStore.get(page).values.getLevelState(2) & ((1 << w) << 4 | 3));
    }

    @Test
    public void pickingAClueInTheListSelectsItsWordAndBackClosesHelpListThenPage() throws Exception {
        CrosswordPage page = open(3);
        GameController game = page.game;
        page.OpenQuestionList(null);
        idle(500);
        // The open clue list puts the game in state 3; picking a row that is not the current word
        // shows that the pick, not the old selection, decides the word.
        assertEquals(3, game.state);
        RecyclerView list = page.questionListFragment.recyclerView;
        assertEquals(game.puzzle.questions.length, list.getAdapter().getItemCount());
        int pick = game.currentWord == 0 ? 1 : 0;
        list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        idle(500);
        assertEquals(pick, game.currentWord);
        assertEquals(1, game.state);
        assertFalse(page.questionListFragment.isAdded());

        // One ACTION_DOWN back event is used for every press. Back presses close the innermost
        // layer first: the hint panel, then the clue list, and only then the page.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.OnUseHint(null);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, game.state);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.bottomPanel).getVisibility());
        page.OpenQuestionList(null);
        idle(500);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(500);
        assertEquals(1, game.state);
        assertFalse(page.questionListFragment.isAdded());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareContactAndANewRandomPuzzle() throws Exception {
        CrosswordPage page = open(-1);
        // The random puzzle shows a third page icon; the share chooser wraps a send intent whose
        // text has id= followed by the package name.
        assertTrue(page.game.isRandomPuzzle);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pageIconThree).getVisibility());
        page.OnOpenShareDialog(null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + page.getPackageName()));
        page.OnContactUs(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());

        // A new random puzzle forgets the old one's progress and line, and rebuilds the page
        AdsConfigStore store = AdsConfigStore.get(page);
        // Sets some progress on the random puzzle so that the reset to 0 can be seen; the new
        // puzzle also writes cRP.
        store.values.setLevelState(-1, 1 << 4 | 2);
        page.NewRandomCrossword(null);
        Launcher.settle();
        assertEquals(0, store.values.getLevelState(-1));
        assertNotNull(store.values.get("cRP"));
    }
}
