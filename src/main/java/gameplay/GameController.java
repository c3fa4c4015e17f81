package gameplay;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.os.Handler;
import android.view.View;

import util.MultiRoleHolder;

import com.solmevel.crossword_nl_kruiswoordpuzzel.CrosswordPage;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts.HelpWindowLayout;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.CrosswordView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.InputButtonsView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.QuestionView;

import app.work.AppCore;

import assets.PuzzleDatabase;

import buttons.InputButton;

import model.Puzzle;
import model.PuzzleWord;

import store.AdsConfigStore;

import ui.AdsConsentState;
import ui.LevelCompleteFragment;

/**
 * State and rules of one crossword session. CrosswordPage.onDismiss fills the fields; the views
 * read them. When the letter slots of the selected word are full the word is checked: a right word
 * is written into the grid and saved in the level state (solvedMask << 4 | status), a wrong one is
 * shown in the wrong colour and its letters go back; the last word stores the level as solved and
 * shows the level end.
 */
public final class GameController {

    public int updateCounter;
    // Selected word, -1 before the first selection
    public int currentWord;
    public int cursorIndex;
    public int highlightMask;
    // Bit per word whose surplus keys were removed by the hint
    public int removedLettersMask;
    // Last tap on the grid
    public float touchX, touchY;

    public CrosswordView areaComponent;
    public QuestionView messageComponent;
    public InputButtonsView keysComponent;
    // 0 checks the full word, 1 sends a wrong word's letters back
    public TouchHandler firstTouchHandler, secondTouchHandler;
    public View firstPanel, secondPanel, thirdPanel, randomPuzzlePanel;
    public HelpWindowLayout windowComponent;
    public AdsConfigStore store;
    public CrosswordPage activity;

    // Bit per solved word
    public int solvedMask;
    // Level index, -1 for the random puzzle
    public int level;
    public boolean isRandomPuzzle;
    // 1 game, 2 help window, 3 question list
    public int state;
    public Handler handler;

    public Puzzle puzzle;
    // Letters shown in the grid, '\0' for an empty cell
    public char[][] letters;
    // Letters given by the hints, per word
    public int[] openedLetters;
    public int[] wordLengths;
    // [row][column][direction] word through the cell, -1 if none
    public int[][][] cellWords;

    // Puts the answer of a word into the grid and marks it solved
    public final void markSolved(int word) {
        PuzzleWord span = puzzle.words[word];
        char[] answer = puzzle.answers[word];
        int i = 0;
        for (int row = span.startRow; row <= span.endRow; row++) {
            for (int column = span.startColumn; column <= span.endColumn; column++) {
                // A word lies in one row or one column, so i walks the answer in order; the answer
                // length must match the span.
                letters[row][column] = answer[i++];
            }
        }
        solvedMask |= 1 << word;
    }

    // Selects a word: its clue, its letter keys and the letters it already has
    public final void selectWord(int word, boolean keepTyped) {
        // keepTyped keeps the typed slots only when the same word is selected again; otherwise
        // they are reset.
        if (keepTyped && word == currentWord) {
            return;
        }
        currentWord = word;
        messageComponent.setText(puzzle.questions[word]);

        final InputButtonsView keys = keysComponent;
        final char[] answer = puzzle.answers[word];
        keys.resetCells();
        for (InputButton key : keys.keys) {
            key.visible = false;
        }
        keys.layoutKeys(answer.length);
        keys.fillGrid(puzzle.keyboardLetters[word]);

        final MultiRoleHolder slots = keys.slotPool;
        // b counts the free slots and a_2 the word length; b drops for each letter already in the
        // grid.
        slots.b = slots.a_2 = answer.length;
        java.util.Arrays.fill((char[]) slots.c, '\0');
        if ((solvedMask & 1 << word) != 0) {
            // A solved word shows its answer in the slots and takes no input
            for (int i = 0; i < answer.length; i++) {
                keys.setKeyChar(answer[i], i);
                ((char[]) slots.c)[i] = answer[i];
            }
            // No free slot, so checkWord returns at once for a solved word.
            slots.b = 0;
            for (InputButton[] row : keys.cells) {
                for (InputButton cell : row) {
                    cell.visible = cell.enabled = false;
                }
            }
        } else {
            // Letters from crossing words prefill the slots: a 5-letter word with cells 0 and 3
            // filled gives 0b01001 and leaves 3 free.
            final int filled = filledLettersMask();
            for (int i = 0; i < answer.length; i++) {
                if ((1 << i & filled) != 0) {
                    keys.setKeyChar(answer[i], i);
                    ((char[]) slots.c)[i] = answer[i];
                    slots.b--;
                }
            }
        }
        keys.invalidate();
        areaComponent.invalidate();
    }

    // Closes the help window and shows the header panels again
    public final void refresh() {
        state = 1;
        windowComponent.setVisibility(View.INVISIBLE);
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.VISIBLE);
        thirdPanel.setVisibility(View.VISIBLE);
        randomPuzzlePanel.setVisibility(isRandomPuzzle ? View.VISIBLE : View.INVISIBLE);
    }

    // Hint: the whole answer of the selected word
    public final void requestShowAnswer() {
        if (state == 2) {
            refresh();
        }
        // A solved word uses no hint and changes no score.
        if ((solvedMask & 1 << currentWord) != 0) {
            return;
        }
        // The whole word counts as given for the level score.
        openedLetters[currentWord] = wordLengths[currentWord];
        solve(currentWord);
    }

    // Bit i set when cell i of the selected word has a letter
    public final int filledLettersMask() {
        PuzzleWord span = puzzle.words[currentWord];
        int mask = 0;
        int i = 0;
        for (int row = span.startRow; row <= span.endRow; row++) {
            for (int column = span.startColumn; column <= span.endColumn; column++, i++) {
                if (letters[row][column] != '\0') {
                    mask |= 1 << i;
                }
            }
        }
        return mask;
    }

    public final void setLetter(int row, int column, char letter) {
        letters[row][column] = letter;
    }

    // Previous (-1) or next (+1) word in the puzzle's order
    public final void scroll(int delta) {
        int[] order = puzzle.order;
        int position = 0;
        // currentWord must appear in order; -1 or a missing word runs past the end and throws.
        while (order[position] != currentWord) {
            position++;
        }
        // Adding the length keeps the result positive: with position 0, delta -1 and 6 words, next
        // is 5.
        int next = (position + delta + order.length) % order.length;
        selectWord(order[next], false);
    }

    // The slots are full: compare them with the answer
    public final void checkWord() {
        final InputButtonsView keys = keysComponent;
        final MultiRoleHolder slots = keys.slotPool;
        // Returns until every slot is filled, and always for a solved word, so repeated calls do
        // no harm.
        if (slots.b != 0 || (solvedMask & 1 << currentWord) != 0) {
            return;
        }
        StringBuilder typed = (StringBuilder) slots.d;
        typed.setLength(0);
        // Only the first a_2 slot letters are compared with the answer.
        typed.append((char[]) slots.c, 0, slots.a_2);
        if (typed.toString().equals(new String(puzzle.answers[currentWord]))) {
            solve(currentWord);
        } else {
            // Wrong: the placed letters turn red and go back shortly after
            for (InputButton[] row : keys.cells) {
                for (InputButton cell : row) {
                    if (cell.slot != -1) {
                        cell.background = keys.bitmaps.altBackground;
                    }
                }
            }
            keys.invalidate();
            // A wrong word is not saved; only the placed tiles change.
            handler.postDelayed(secondTouchHandler, 600);
        }
    }

    // A right word: into the grid, saved, and the next word or the level end
    public final void solve(int word) {
        markSolved(word);
        // With n words, all has the low n bits set (5 words give 0b11111); this holds up to 31
        // words, since shift counts wrap at 32.
        int all = (1 << puzzle.answers.length) - 1;
        boolean complete = (solvedMask & all) == all;
        // Solved: low bits 1; in progress: open (2) with bits 2-3 set, as the level grid reads it
        int levelState = solvedMask << 4 | (complete ? 1 : 12 | 2);
        store.values.setLevelState(level, levelState);
        store.saveProgress(level, levelState);

        final InputButtonsView keys = keysComponent;
        for (InputButton[] row : keys.cells) {
            for (InputButton cell : row) {
                if (cell.slot != -1) {
                    cell.background = keys.bitmaps.baseBackground;
                }
            }
        }
        keys.invalidate();
        areaComponent.invalidate();

        if (complete) {
            if (!isRandomPuzzle) {
                openNextLevel();
            }
            showLevelEnd();
        } else {
            // Not complete: firstTouchHandler runs after 400 ms.
            handler.postDelayed(firstTouchHandler, 400);
        }
    }

    // Selects the next unsolved word after the current one in the puzzle's order
    public final void selectNextWord() {
        int[] order = puzzle.order;
        int position = 0;
        while (order[position] != currentWord) {
            position++;
        }
        // The current word is tried last; if every word is solved, nothing is selected.
        for (int i = 1; i <= order.length; i++) {
            int word = order[(position + i) % order.length];
            if ((solvedMask & 1 << word) == 0) {
                selectWord(word, false);
                return;
            }
        }
    }

    // Opens the first locked level: the grid keeps one more level open per solved level
    public final void openNextLevel() {
        // table holds one start more than there are lines, so this is the number of levels.
        int count = ((int[]) ((PuzzleDatabase) AppCore.puzzleDatabase.levels).table).length - 1;
        // Levels below AdsConsentState.columnCount are never opened here, and at most one level
        // opens per call.
        for (int i = AdsConsentState.columnCount; i < count; i++) {
            if (store.values.getLevelState(i) == 0) {
                store.values.setLevelState(i, 2);
                store.saveProgress(i, 2);
                return;
            }
        }
    }

    // The level end screen in the page's root
    public final void showLevelEnd() {
        int opened = 0, total = 0;
        for (int i = 0; i < wordLengths.length; i++) {
            // Removing the surplus keys counts as one given letter
            int given = openedLetters[i] + ((removedLettersMask & 1 << i) != 0 ? 1 : 0);
            opened += Math.min(given, wordLengths[i]);
            total += wordLengths[i];
        }
        LevelCompleteFragment fragment = new LevelCompleteFragment();
        fragment.completed = isRandomPuzzle;
        // 3 given letters out of 20 give a score of 0.85; with no words the result is 0f / 0,
        // which is NaN.
        fragment.score = 1.0f - (float) opened / total;
        activity.gameEndFragment = fragment;
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.game_end_in, R.anim.game_end_out, 0, 0)
                .add(R.id.crossword_root, fragment, null)
                .commitAllowingStateLoss();
    }
}
