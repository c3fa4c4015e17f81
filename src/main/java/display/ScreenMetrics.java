package display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * Shared pixel sizes for the page layouts, one instance. Each measuring layout calls update() with
 * its own size, and every value is recomputed from that size.
 */
public final class ScreenMetrics
{
    public static ScreenMetrics instance;

    /** Pixels per dp. */
    public float density;
    /** The last measured width and height in pixels. */
    public int width, height;

    /** Page header height. */
    public int headerHeight;
    /** Header title text size in pixels. */
    public float titleTextSize;
    /** Header icon size. */
    public int iconSize;
    /** Header logo size. */
    public int logoWidth, logoHeight;
    /** Header title box on the about page. */
    public int titleWidth, titleHeight;

    /** Level list margins and the size of one level cell. */
    public int listSideMargin, listTopMargin, itemSize;

    /** Crossword page rows: header + crossword + question + input = height. */
    public int crosswordHeight, questionHeight, inputHeight;
    /** Question text preset sizes in pixels. */
    public float sizeSmall, sizeLarge;

    /** Level end screen: corner images and the largest image. */
    public int cornerMargin, cornerImageSize, maxImageSize;
    /** Width of the content column on wide screens. */
    public int contentWidth;

    private ScreenMetrics(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Starts from the full display size; layouts then call update with their own size.
        update(context, dm.widthPixels, dm.heightPixels);
    }

    public static synchronized ScreenMetrics get(Context context)
    {
        if (instance == null) {
            instance = new ScreenMetrics(context);
        }
        return instance;
    }

    /** Recomputes every size for a page of width x height pixels. */
    public void update(Context context, int width, int height)
    {
        float d = context.getResources().getDisplayMetrics().density;
        density = d;
        this.width = width;
        this.height = height;
        int shortSide = Math.min(width, height);

        // 9% of the height, kept between 48 dp and 72 dp: with density 2 and height 1000, 90 px is
        // raised to 96.
        headerHeight = (int) Math.min(72 * d, Math.max(48 * d, 0.09f * height));
        titleTextSize = 0.42f * headerHeight;
        iconSize = (int) (0.8f * headerHeight);
        logoHeight = (int) (0.7f * headerHeight);
        logoWidth = 2 * logoHeight;
        titleHeight = (int) (0.6f * headerHeight);
        // The width minus two header heights, at most 240 dp and never negative.
        titleWidth = Math.max(0, Math.min(width - 2 * headerHeight, (int) (240 * d)));

        listSideMargin = (int) (8 * d);
        listTopMargin = (int) (4 * d);
        // The column count comes from a resource and is at least 1.
        int columns = Math.max(1, context.getResources().getInteger(R.integer.n));
        // For example width 720, density 2 and 4 columns give (720 - 32) / 4 = 172.
        itemSize = Math.max(1, (width - 2 * listSideMargin) / columns);

        // At least 48 dp, with no upper limit.
        questionHeight = (int) Math.max(48 * d, 0.09f * height);
        inputHeight = (int) (0.25f * height);
        // The crossword takes what is left, and 0 when the other rows already use more than the
        // height.
        crosswordHeight = Math.max(0, height - headerHeight - questionHeight - inputHeight);
        sizeSmall = Math.max(1f, 0.28f * questionHeight);
        sizeLarge = Math.max(2f, 0.4f * questionHeight);

        cornerMargin = (int) (12 * d);
        cornerImageSize = (int) (48 * d);
        // Half the shorter side, at least 1.
        maxImageSize = Math.max(1, shortSide / 2);
        contentWidth = Math.min(width, (int) (700 * d));
    }
}
