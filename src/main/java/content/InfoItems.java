package content;

/**
 * Rows of the other-apps list: title and icon per row. The list shows none (InfoAdapter reports 0
 * items).
 */
public abstract class InfoItems {
    /**
     * Rows pair titles and icons by index, so both arrays must have the same length.
     */
    public static String[] titles = {};
    public static int[] icons = {};
}
