package ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's two typefaces, one shared instance. No font file is named anywhere in the app, so these
 * are the system faces.
 */
public final class AppFonts
{
    public static AppFonts instance;

    public final Typeface regularTypeface;
    public final Typeface boldTypeface;

    private AppFonts(Typeface regular, Typeface bold)
    {
        this.regularTypeface = regular;
        this.boldTypeface = bold;
    }

    /**
     * The context is not used; every caller gets the same system typefaces.
     */
    public static synchronized AppFonts get(Context context)
    {
        if (instance == null) {
            // Created once under the class lock; later calls return this instance.
            instance = new AppFonts(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
        }
        return instance;
    }
}
