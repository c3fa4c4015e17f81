/*
 * Draws text through a span with a dashed line under it, using the theme's underline colour.
 * getSize measures the text and sets a dash pattern that fits that width. draw then uses the width
 * stored by getSize, so getSize must run first. The underline path is cached and rebuilt only when
 * the position, baseline or width moves.
 */
package app.consent;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.ReplacementSpan;

import display.ScreenMetrics;

import theme.ColorResolver;

public final class DashedUnderlineSpan extends ReplacementSpan
{
    public final float density;

    public final Paint linePaint;

    /**
     * Written only by getSize; while it is still 0, draw makes a zero-length line.
     */
    public float measuredWidth = 0;

    /**
     * These record the position of the cached path, so a redraw at the same place reuses it.
     */
    public float lastX = -1;
    public float lastBaseline = -1;
    public float lastWidth = -1;
    public Path underlinePath = null;

    public DashedUnderlineSpan(Context context)
    {
        density = ScreenMetrics.get(context).density;

        linePaint = new Paint();
        linePaint.setColor(ColorResolver.resolve(R.attr.mcpDashedUnderline,
                context.getTheme()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density * 0.6f);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint)
    {
        canvas.drawText(text, start, end, x, y, paint);

        float width = measuredWidth;
        // Tolerances of 0.01 keep float noise from forcing a new Path on every frame.
        if (underlinePath == null ||
                Math.abs(x - lastX) > 0.01 ||
                Math.abs(y - lastBaseline) > 0.01 ||
                Math.abs(width - lastWidth) > 0.01)
        {
            lastX = x;
            lastBaseline = y;
            lastWidth = width;

            underlinePath = new Path();
            // Sits 3.4 dp below the baseline, drawn with a 0.6 dp stroke.
            float lineY = lastBaseline + 3.4f * density;
            underlinePath.moveTo(lastX, lineY);
            underlinePath.lineTo(lastX + measuredWidth, lineY);
        }
        canvas.drawPath(underlinePath, linePaint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt metrics)
    {
        float measuredWidth = paint.measureText(text, start, end);

        if (Math.abs(this.measuredWidth - measuredWidth) > 0.01) {
            this.measuredWidth = measuredWidth;

            // an odd number of equal segments, so the line starts and ends with a dash
            int numEvenBlanks = (int) (measuredWidth / (9.0f * density));
            float blankWidth = measuredWidth / (2.0f * numEvenBlanks + 1.0f);
            linePaint.setPathEffect(new DashPathEffect(
                    new float[]{blankWidth, blankWidth}, 0));
        }

        // The stored float is cut to an int, so the span reserves its whole-pixel width.
        return (int) this.measuredWidth;
    }
}
