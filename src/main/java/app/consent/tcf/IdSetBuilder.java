package app.consent.tcf;

import com.iabtcf.utils.BitSetIntIterable;
import com.iabtcf.utils.IntIterable;

import java.util.BitSet;

/**
 * Collects ids (1 based) for one set of a ConsentRecord.
 */
public final class IdSetBuilder
{
    /**
     * Set bit n for id n, because the writer reads set indexes as ids.
     */
    public final BitSet bits = new BitSet();

    public final IntIterable toBitString()
    {
        return BitSetIntIterable.from(bits);
    }
}
