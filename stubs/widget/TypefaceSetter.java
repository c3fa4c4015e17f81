package widget;

import android.graphics.Typeface;
import android.widget.TextView;

// Stand-in for appcompat's posted runnable that applies a loaded font to an attached text view.
public final class TypefaceSetter implements Runnable {
    private final TextView view;
    private final Typeface typeface;
    private final int style;

    public TypefaceSetter(TextView view, Typeface typeface, int style) {
        this.view = view;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        view.setTypeface(typeface, style);
    }
}
