package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.CrosswordView;

import gameplay.GameController;

/**
 * Touches on the crossword grid: a touched cell selects its word; touching a cell of the selected
 * word again switches to the word that crosses it there.
 */
public final class CrosswordGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final CrosswordView view;

    public CrosswordGestureListener(CrosswordView view) {
        this.view = view;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        final GameController game = view.puzzle;
        if (game == null || game.state != 1) {
            return false;
        }
        game.touchX = event.getX();
        game.touchY = event.getY();
        // Use floor, not a cast, so a touch just above or left of the grid gives -1 and is
        // rejected. For example, (-5)/40 = -0.125 floors to -1, while a cast would give 0.
        int row = (int) Math.floor((game.touchY - view.offsetY) / view.cellHeight);
        int column = (int) Math.floor((game.touchX - view.offsetX) / view.cellWidth);
        if (row < 0 || row >= view.rows || column < 0 || column >= view.cols) {
            return false;
        }
        // The word through this cell in each direction: [0] horizontal, [1] vertical, -1 where
        // there is none.
        final int[] cell = game.cellWords[row][column];
        final int word;
        if (cell[0] == game.currentWord && cell[1] != -1) {
            word = cell[1];
        } else if (cell[1] == game.currentWord && cell[0] != -1) {
            word = cell[0];
        } else if (cell[0] == -1 || cell[1] == -1) {
            // With one side -1 the other is taken. With both -1 the result is -1, which is
            // rejected below.
            word = Math.max(cell[0], cell[1]);
        } else {
            // A crossing cell outside the selected word keeps the selected word's direction
            word = cell[game.puzzle.words[game.currentWord].direction()];
        }
        // Cells in no word do not change the selection.
        if (word == -1) {
            return false;
        }
        game.selectWord(word, true);
        return true;
    }
}
