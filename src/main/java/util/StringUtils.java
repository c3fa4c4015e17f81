package util;

/**
 * Small string helpers.
 */
public final class StringUtils
{
    private StringUtils() {}

    /** The three parts joined: prefix + text + suffix. */
    public static String wrap(String prefix, String text, String suffix)
    {
        // Java concatenation joins a null part as the text "null".
        return prefix + text + suffix;
    }

    /** Does nothing with the value. */
    public static void noop(Object value)
    {
    }
}
