package app.consent;

/**
 * One data category of the vendor list.
 */
public final class DataCategory
{
    /**
     * GlobalVendorList.parse sets both fields right after construction.
     */
    public String name;
    public String description;

    /**
     * The value passed is not used.
     */
    public DataCategory(int unused)
    {
    }
}
