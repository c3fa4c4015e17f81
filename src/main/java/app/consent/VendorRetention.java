/*
 * stdRetention is -1 when the JSON omits it.
 */
package app.consent;

import pair.IntPair;

public final class VendorRetention
{
    public int stdRetention;
    public IntPair[] purposeRetentions;
    public IntPair[] specialPurposeRetentions;
}
