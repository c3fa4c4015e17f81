package records;

import app.consent.PurposeEntry;

/**
 * The purpose stack of the vendor list: its name and the purposes it groups.
 */
public final class PurposeStack
{
    public String name;
    /**
     * Stays null until set.
     */
    public PurposeEntry[] purposes;

    /**
     * The value passed is not used.
     */
    public PurposeStack(int unused)
    {
    }
}
