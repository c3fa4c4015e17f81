package gameplay;

import util.MultiRoleHolder;

/**
 * The game's delayed steps, posted on the page's handler: kind 0 goes on to the next unsolved word
 * after a right one, kind 1 sends the letters of a wrong word back to the keys.
 */
public final class TouchHandler implements Runnable {

    public final int kind;
    public final GameController game;

    public TouchHandler(int kind, GameController game) {
        this.kind = kind;
        this.game = game;
    }

    @Override
    public final void run() {
        // Kinds other than 0 and 1 do nothing.
        switch (kind) {
            case 0:
                game.selectNextWord();
                break;
            case 1: {
                // Only while the wrong word is still complete: a letter taken back by hand already
                // reset the colours
                MultiRoleHolder slots = game.keysComponent.slotPool;
                // Bit i of solvedMask is word i, so only word indices 0..31 get their own bit. A
                // word solved in the meantime keeps its letters.
                if (slots.b == 0 && (game.solvedMask & 1 << game.currentWord) == 0) {
                    game.keysComponent.resetCells();
                    // Redraw so the keys show the reset cells.
                    game.keysComponent.invalidate();
                }
                break;
            }
        }
    }
}
