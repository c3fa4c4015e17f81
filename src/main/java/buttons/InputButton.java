package buttons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.InputButtonsView;

/**
 * One letter tile of the keys: its letter, glyph and background, where it is drawn (bounds) and
 * where it comes to rest (restBounds). A tile moving into the last free slot has the word checked
 * when it arrives.
 */
public final class InputButton {

    public char ch;
    public Bitmap glyph;
    public Bitmap background;
    public final RectF bounds = new RectF();
    public final RectF restBounds = new RectF();
    public boolean visible, enabled, animating;
    // The answer slot the tile sits in, -1 on its key
    public int slot = -1;
    public Animator animator;
    public View owner;

    /**
     * Only stores the view; it must be set before animateTo, since each frame invalidates it.
     */
    public final void redraw(View owner) {
        this.owner = owner;
    }

    public final void setBounds(RectF rect) {
        bounds.set(rect);
        // Both rectangles are set, so the tile is at rest here.
        restBounds.set(rect);
    }

    public final void animateTo(final RectF from, final RectF to, final boolean intoSlot) {
        if (animator != null) {
            animator.cancel();
        }
        animating = true;
        // Set at the start, so the resting place is known while the tile is still moving.
        restBounds.set(to);
        final ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        // Duration is 150 ms.
        move.setDuration(150);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // Each edge moves linearly in t, which the animator takes from 0 to 1; at t = 0.5
                // a left edge going from 0 to 100 is at 50.
                bounds.set(from.left + (to.left - from.left) * t, from.top + (to.top - from.top) * t,
                        from.right + (to.right - from.right) * t, from.bottom + (to.bottom - from.bottom) * t);
                owner.invalidate();
            }
        });
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled move (the keys were reset) has already been put in place
                if (!animating || animator != move) {
                    return;
                }
                animating = false;
                bounds.set(to);
                owner.invalidate();
                if (intoSlot) {
                    // The word is checked when the last moving tile has landed
                    InputButtonsView keys = (InputButtonsView) owner;
                    for (InputButton[] row : keys.cells) {
                        for (InputButton cell : row) {
                            if (cell.animating) {
                                return;
                            }
                        }
                    }
                    // No free slot left means the word is complete and can be checked.
                    if (keys.slotPool.b == 0 && keys.puzzle != null) {
                        keys.puzzle.checkWord();
                    }
                }
            }
        });
        animator = move;
        move.start();
    }
}
