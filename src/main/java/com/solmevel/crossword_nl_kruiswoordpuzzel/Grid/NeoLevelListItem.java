/*
 * Draws a level tile in the newer style, using the paints, state and position fields inherited
 * from GridItemView. States 4 and 5 draw nothing. State 0 uses one paint set and the other states
 * use the highlight set. The tile is built from a bordered button, a filled icon area, a state
 * icon, an extra margin icon for state 0 only, and a "№ n" label beneath.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Grid;

import grid.GridItemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.work.TextUtil;

public class NeoLevelListItem extends GridItemView {

    public NeoLevelListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the spec sizes directly in any mode, so the tile fills exactly the grid cell.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint iconPaint;
        Paint gridStrokePaint;
        TextPaint numberPaint;
        TextPaint numberSizedPaint;

        super.onDraw(canvas);
        // Drawing waits until the adapter has set the paints.
        if (paints == null) return;
        // States 4 and 5 draw nothing here
        if ((state == 5) || (state == 4)) return;
        // State 0 pairs with the locked icon and the word/hint paints; states 1 to 3 share the
        // highlight/letter paints.
        if (state == 0) {
            gridStrokePaint = paints.neoWordPaint;
            iconPaint = paints.wordFillPaint;
            numberPaint = paints.neoHintPaint;
            numberSizedPaint = paints.neoHintSizedPaint;
        } else {
            gridStrokePaint = paints.neoHighlightPaint;
            iconPaint = paints.highlightFillPaint;
            numberPaint = paints.neoLetterPaint;
            numberSizedPaint = paints.neoLetterSizedPaint;
        }

        // Levels item border
        canvas.drawRoundRect(paints.buttonRect, paints.spacing, paints.spacing, gridStrokePaint);

        // Full level icon background
        canvas.drawRoundRect(paints.levelRect, paints.spacing, paints.spacing, iconPaint);

        // Full level icon icon
        Bitmap icon = paints.images.openIcon;
        // openIcon stays for state 1, the only remaining state not matched here.
        if (state == 0) icon = paints.images.lockedIcon;
        else if (state == 2) icon = paints.images.progressIcon;
        else if (state == 3) icon = paints.images.solvedIcon;
        // A null source rect draws the whole bitmap scaled into iconRect, and a null paint uses
        // default drawing.
        canvas.drawBitmap(icon, null, paints.iconRect, null);

        // Margin icon
        if (state == 0) {
            canvas.drawBitmap(paints.images.extraIcon, null, paints.marginRect, null);
        }

        // Level Label
        String label = TextUtil.concat("\u2116 ", position + 1);
        // Positions up to 998 (labels up to "№ 999") use numberPaint; from position 999 ("№ 1000")
        // the sized paint takes over for the longer label.
        if (position < 999) {
            canvas.drawText(label, paints.halfWidth, paints.bottomY, numberPaint);
        } else {
            canvas.drawText(label, paints.halfWidth, paints.bottomY, numberSizedPaint);
        }
    }
}
