/*
 * Draws one tile of a level grid using the paints, state and position fields inherited from
 * GridItemView. onMeasure takes the sizes it is given. onDraw skips state 5, draws a labelled
 * rounded button for state 4, and otherwise draws a rounded cell whose background colour follows
 * the state. The 1-based level number is printed in one of two text styles, chosen by position.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Grid;

import grid.GridItemView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.Locale;

public class LevelListItem extends GridItemView {

    public LevelListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the sizes from both specs whatever their mode, so the tile fills exactly the cell the
     * grid gives it.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint textPaint;
        super.onDraw(canvas);

        // Nothing is drawn until the adapter has supplied paints.
        if (paints == null) return;

        float margin = paints.spacing;

        // State 5 draws nothing, state 4 is the "make a crossword" item
        if (state == 5) return;
        if (state == 4) {
            // Fill first, then the stroke on the same rounded rect, so the outline stays visible
            // over the fill.
            canvas.drawRoundRect(paints.borderBounds, margin, margin, paints.fillPaint);
            canvas.drawRoundRect(paints.borderBounds, margin, margin, paints.strokePaint);
            canvas.drawText("Maak een kruiswoordraadsel",
                    paints.labelX, paints.labelY, paints.labelTextPaint);
        } else {
            // selectedPaint is the fallback, used for state 0 and any state not matched below.
            Paint backgroundPaint = paints.selectedPaint;
            if (state == 1) backgroundPaint = paints.fillPaint;
            else if (state == 3) backgroundPaint = paints.backgroundPaint;
            else if (state == 2) backgroundPaint = paints.highlightPaint;

            canvas.drawRoundRect(paints.gridBounds, margin, margin, backgroundPaint);
            canvas.drawRoundRect(paints.gridBounds, margin, margin, paints.strokePaint);

            // Positions 0 to 98 print labels "1" to "99" centred with centerX/textY; from position
            // 99 (label "100") the hint-style paints and textX/hintY are used instead.
            if (position < 99) {
                // State 0 gets the answer paints; every other state reaching here gets the letter
                // paints.
                textPaint = state == 0
                        ? paints.answerTextPaint
                        : paints.letterTextPaint;
                // Locale.US keeps the digits ASCII whatever the device locale.
                canvas.drawText(String.format(
                                Locale.US, "%d", position + 1),
                        paints.centerX, paints.textY, textPaint);
            } else {
                textPaint = state == 0
                        ? paints.answerAltTextPaint
                        : paints.hintTextPaint;
                canvas.drawText(String.format(
                                Locale.US, "%d", position + 1),
                        paints.textX, paints.hintY, textPaint);
            }
        }
    }
}
