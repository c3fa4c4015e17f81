package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The letter renderer: square bitmaps of single letters in
 * one size and colour, each drawn once and kept. Made by assets.CharRendererCache.
 */
public final class LetterRenderer {

    public final int size;
    public final int color;
    public final Typeface regular, bold;
    // Drawn letters: [0] regular, [1] bold, by char
    public final Bitmap[][] cache = new Bitmap[2][128];

    public LetterRenderer(int size, Typeface regular, Typeface bold, int color) {
        this.size = size;
        this.regular = regular;
        this.bold = bold;
        this.color = color;
    }

    // The letter's bitmap, bold or regular
    public final Bitmap renderChar(char ch, boolean isBold) {
        final Bitmap[] row = cache[isBold ? 1 : 0];
        // Only chars below 128 are cached. Other chars are drawn again on every call.
        if (ch < row.length && row[ch] != null) {
            return row[ch];
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(isBold ? bold : regular);
        // Text is 70% of the square: size 40 gives 28 px.
        paint.setTextSize(size * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred on the letter's own height
        float baseline = (size - paint.ascent() - paint.descent()) / 2f;
        // The x value is the centre, because the text is aligned CENTER.
        new Canvas(bitmap).drawText(String.valueOf(ch), size / 2f, baseline, paint);
        if (ch < row.length) {
            row[ch] = bitmap;
        }
        return bitmap;
    }
}
