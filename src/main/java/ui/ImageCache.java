package ui;

import android.graphics.Bitmap;

/**
 * Icons of the NEO level grid, decoded once and shared.
 */
public final class ImageCache {

    public static ImageCache instance;

    /**
     * Each bitmap is null until assigned; nothing in this class decodes them.
     */
    public Bitmap lockedIcon, openIcon, solvedIcon, progressIcon, extraIcon;
}
