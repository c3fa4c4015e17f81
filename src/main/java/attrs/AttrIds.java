/*
 * Attribute ID arrays built once at class load, covering color, font family, font, gradient and
 * gradient stop items. Code that indexes into a TypedArray obtained with one of these arrays
 * depends on the array's order, so entries must not be reordered.
 */
package attrs;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

public abstract class AttrIds {

     public static final int[] colorItemAttrs;
     public static final int[] fontFamilyAttrs;
     public static final int[] fontItemAttrs;
     public static final int[] gradientAttrs;
     public static final int[] gradientItemAttrs;

    static {
        // Positions 0 to 2 are framework attributes and positions 3 and 4 are the app's attributes
        // of the same names.
        colorItemAttrs = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
                R.attr.alpha, R.attr.lStar};
        fontFamilyAttrs = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage, R.attr.fontProviderQuery,
                R.attr.fontProviderSystemFontFamily};
        fontItemAttrs = new int[]{android.R.attr.font, android.R.attr.fontWeight,
                android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
                R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight,
                R.attr.ttcIndex};
        gradientAttrs = new int[]{android.R.attr.startColor, android.R.attr.endColor,
                android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY,
                android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
                android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
        gradientItemAttrs = new int[]{android.R.attr.color, android.R.attr.offset};
    }

}
