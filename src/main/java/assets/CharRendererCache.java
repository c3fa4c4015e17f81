package assets;

import render.LetterRenderer;

import ui.AppFonts;

/**
 * Gives the letter renderer of one kind (1 the letter keys, 2 the grid): kept while the width and
 * colour stay the same.
 */
public final class CharRendererCache {

    /**
     * Indexed by kind, so a kind outside 0 to 2 throws.
     */
    public static final LetterRenderer[] renderers = new LetterRenderer[3];
    public static final int[] widths = new int[3];

    private CharRendererCache() {
    }

    public static synchronized LetterRenderer get(int kind, int width, AppFonts fonts, int color) {
        LetterRenderer renderer = renderers[kind];
        if (renderer == null || widths[kind] != width || renderer.color != color) {
            // Letters are drawn at about the size of a key or a grid cell of that width
            int size = Math.max(16, width / (kind == 1 ? 9 : 8));
            renderer = new LetterRenderer(size, fonts.regularTypeface, fonts.boldTypeface, color);
            renderers[kind] = renderer;
            widths[kind] = width;
        }
        return renderer;
    }
}
