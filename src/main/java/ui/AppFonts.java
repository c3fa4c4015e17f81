package ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's two typefaces, one shared instance (also reached as assets./common./fonts./graphics./
 * state./util.AppFonts). The callers read the same two faces under several field names. No font
 * file is named anywhere in the app, so these are the system faces.
 */
public final class AppFonts
{
    public static AppFonts instance;

    /** The regular face. */
    public final Typeface regular;
    public final Typeface regularTypeface;
    public final Typeface typeface;
    public final Typeface mainTypeface;
    public final Typeface titleFont;

    /** The bold face. */
    public final Typeface bold;
    public final Typeface boldTypeface;
    public final Typeface title;
    public final Typeface bodyFont;

    private AppFonts(Typeface regular, Typeface bold)
    {
        this.regular = regular;
        this.regularTypeface = regular;
        this.typeface = regular;
        this.mainTypeface = regular;
        this.titleFont = regular;
        this.bold = bold;
        this.boldTypeface = bold;
        this.title = bold;
        this.bodyFont = bold;
    }

    public static synchronized AppFonts get(Context context)
    {
        if (instance == null) {
            instance = new AppFonts(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
        }
        return instance;
    }

    /** Same as get. */
    public static AppFonts getInstance(Context context)
    {
        return get(context);
    }

    /** Same as get. */
    public static AppFonts getFont(Context context)
    {
        return get(context);
    }
}
