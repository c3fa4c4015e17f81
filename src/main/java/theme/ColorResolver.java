package theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Theme colour and drawable helpers.
 */
public final class ColorResolver
{
    private ColorResolver() {}

    /** The colour a theme attribute resolves to. */
    public static int resolve(int attr, Resources.Theme theme)
    {
        TypedValue value = new TypedValue();
        // true follows references, so an attribute pointing at a colour resource yields the colour
        // itself.
        theme.resolveAttribute(attr, value, true);
        // When the theme lacks the attribute, data stays 0, which as a colour is fully
        // transparent.
        return value.data;
    }

    /** A drawable of the app's resources, for the context's theme. */
    public static Drawable getDrawable(Context context, int id)
    {
        return ContextCompat.getDrawable(context, id);
    }

    /** Puts the activity theme's status and navigation bar colours back on its window (after the splash). */
    public static void apply(Activity activity)
    {
        Window window = activity.getWindow();
        Resources.Theme theme = activity.getTheme();
        window.setStatusBarColor(resolve(android.R.attr.statusBarColor, theme));
        window.setNavigationBarColor(resolve(android.R.attr.navigationBarColor, theme));
    }
}
