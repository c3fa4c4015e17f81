package app.consent;

/**
 * One purpose or feature. It is stored in an array at position id, so ids must not be negative.
 */
public final class PurposeEntry
{
    public int id;
    public String name;
    public String description;
    public String[] examples;
    /**
     * only set for standard purposes
     */
    public int consentFlag;
    /**
     * only set for standard purposes
     */
    public int legIntFlag;
}
