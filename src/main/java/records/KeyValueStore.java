package records;

import app.consent.PurposeEntry;

/**
 * The purpose stack of the vendor list: its name and the purposes it groups.
 */
public final class KeyValueStore
{
    public String name;
    public PurposeEntry[] purposes;

    /**
     * The value passed is not used.
     */
    public KeyValueStore(int unused)
    {
    }
}
