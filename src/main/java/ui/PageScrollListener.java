/*
 * Touch listener for a CrosswordPage. On each ACTION_DOWN it calls performClick and scrolls the
 * page's game by -1 when mode is 0, or by 1 for any other mode. It does nothing while game is
 * null.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.solmevel.crossword_nl_kruiswoordpuzzel.CrosswordPage;

public final class PageScrollListener implements View.OnTouchListener {
    public final int mode;
    public final CrosswordPage page;

    public PageScrollListener(CrosswordPage crosswordPage, int mode) {
        this.mode = mode;
        this.page = crosswordPage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (this.page.game != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.performClick();
                    this.page.game.scroll(-1);
                }
                // Returning true consumes every event, including moves and releases, so the view's
                // own touch handling never runs.
                return true;
            default:
                if (this.page.game != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.performClick();
                    this.page.game.scroll(1);
                }
                return true;
        }
    }
}
