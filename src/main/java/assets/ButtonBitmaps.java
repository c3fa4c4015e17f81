package assets;

import android.graphics.Bitmap;

/**
 * The key backgrounds shared by every InputButtonsView, loaded once: base (a right word), alt (a
 * wrong word), cell (the letter keys) and key (the answer slots).
 */
public final class ButtonBitmaps {

    /**
     * Nothing here creates it, so it stays null until assigned.
     */
    public static ButtonBitmaps instance;

    public Bitmap baseBackground, altBackground, cellBackground, keyBackground;
}
