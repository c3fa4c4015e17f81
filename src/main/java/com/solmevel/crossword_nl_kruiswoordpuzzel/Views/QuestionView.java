/*
 * Displays the question text with the shared regular typeface, white text and touch scrolling.
 * Each time its measured width changes, it switches to uniform auto-sizing between two preset
 * pixel sizes taken from ScreenMetrics.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Views;

import display.ScreenMetrics;

import ui.AppFonts;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class QuestionView extends AppCompatTextView {
    public int lastWidth = -1;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get singleton
        final AppFonts cacheManager = AppFonts.get(context);

        setTypeface(cacheManager.regularTypeface);
        setTextColor(Color.WHITE);
        setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Reconfigured only when the width changes, after the normal measure pass, so repeated
        // measures at the same width leave the auto-size setup alone.
        if (lastWidth != width) {
            lastWidth = width;
            final ScreenMetrics metrics = ScreenMetrics.get(getContext());
            // Both sizes are truncated to whole pixels to match COMPLEX_UNIT_PX.
            final int[] SIZES = new int[]{
                    (int) metrics.sizeSmall,
                    (int) metrics.sizeLarge
            };
            setAutoSizeTextTypeUniformWithPresetSizes(SIZES, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
