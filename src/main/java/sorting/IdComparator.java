package sorting;

import app.consent.VendorEntry;

import java.util.Comparator;

/**
 * Orders vendors by id, lowest first; kind 1 sorts the list vendors and kind 2 the Google ones,
 * both the same way.
 */
public final class IdComparator implements Comparator
{
    /**
     * Only stored; compare never reads it, so both kinds order the same way.
     */
    public final int kind;

    public IdComparator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        // Integer.compare, unlike subtracting the ids, cannot overflow on ids of opposite sign.
        return Integer.compare(((VendorEntry) a).id, ((VendorEntry) b).id);
    }
}
