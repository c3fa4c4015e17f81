package widget;

import android.graphics.Typeface;

// Stand-in for appcompat's package-private AppCompatTextHelper: whether a font load is pending,
// the loaded typeface and the text style.
public class TextHelper {
    public boolean fontPending;
    public Typeface typeface;
    public int style;
}
