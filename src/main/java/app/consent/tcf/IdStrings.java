package app.consent.tcf;

/**
 * Builds the IAB binary id strings ("0101..."), where character n-1 stands for id n.
 */
public final class IdStrings
{
    private IdStrings()
    {
    }

    public static void appendId(int id, StringBuilder builder)
    {
        while (builder.length() < id) {
            builder.append('0');
        }
        // id must be at least 1, because id 0 throws IndexOutOfBoundsException. For example, ids 2
        // and 4 give "0101".
        builder.setCharAt(id - 1, '1');
    }

    public static String toIdString(StringBuilder builder)
    {
        return builder.toString();
    }
}
