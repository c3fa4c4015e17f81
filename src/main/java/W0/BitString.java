package W0;

import com.iabtcf.utils.BitSetIntIterable;
import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import java.util.BitSet;

/**
 * A set of ids (1 based), held by iabtcf's BitSetIntIterable.
 */
public final class BitString extends IntIterable
{
    public final BitSetIntIterable ids;

    public BitString(BitSet bits)
    {
        ids = BitSetIntIterable.from(bits);
    }

    @Override
    public final boolean contains(int id)
    {
        return ids.contains(id);
    }

    @Override
    public final IntIterator intIterator()
    {
        return ids.intIterator();
    }
}
