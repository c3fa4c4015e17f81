package S0;

import W0.BitString;

import java.util.BitSet;

/**
 * Collects ids (1 based) for one set of a ConsentRecord.
 */
public final class IdSetBuilder
{
    public final BitSet bits = new BitSet();

    public final BitString toBitString()
    {
        return new BitString(bits);
    }
}
