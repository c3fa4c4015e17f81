package app.consent.tcf;

import android.util.Base64;

import com.iabtcf.utils.FieldDefs;
import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import java.util.BitSet;

/**
 * Writes the bits of a TC string segment, most significant bit first, each field at its FieldDefs
 * length, and gives them as unpadded base64url.
 */
public final class ConsentStringBuilder
{
    public final BitSet bits = new BitSet();
    public int length = 0;

    /**
     * Every caller passes 0: the written length is not rounded.
     */
    public ConsentStringBuilder(int precision)
    {
    }

    public final void addLong(long value, FieldDefs field)
    {
        int count = field.getLength();
        for (int i = 0; i < count; i++) {
            // Only the low count bits of value are written. For example, 300 in a 6-bit field is
            // written as 44.
            if ((value >>> (count - 1 - i) & 1L) != 0L) {
                bits.set(length + i);
            }
        }
        length += count;
    }

    public final void addInt(int value, FieldDefs field)
    {
        addLong(value, field);
    }

    public final void addBoolean(boolean value)
    {
        if (value) {
            bits.set(length);
        }
        length++;
    }

    /**
     * Letters at 6 bits each, 'A' = 0.
     */
    public final void addString(String value)
    {
        for (int i = 0; i < value.length(); i++) {
            // "EN" writes 'E' = 4 and 'N' = 13, as 000100 001101.
            addLong(value.charAt(i) - 'A', FieldDefs.CHAR);
        }
    }

    public final void addBits(IntIterable ids, FieldDefs field)
    {
        addCustom(ids, field.getLength());
    }

    /**
     * count bits, bit n-1 set for id n; ids past count are left out.
     */
    public final void addCustom(IntIterable ids, int count)
    {
        IntIterator iterator = ids.intIterator();
        while (iterator.hasNext()) {
            int id = iterator.nextInt();
            if (id >= 1 && id <= count) {
                // Id 1 sets the first bit of the block, and ids 0 or below are skipped.
                bits.set(length + id - 1);
            }
        }
        length += count;
    }

    public final void addSection(ConsentStringBuilder section)
    {
        // Only set bits are copied, but length still moves past the section's trailing zeros.
        for (int i = section.bits.nextSetBit(0); i >= 0; i = section.bits.nextSetBit(i + 1)) {
            bits.set(length + i);
        }
        length += section.length;
    }

    public final String build()
    {
        // Rounds up to whole bytes, so 13 bits give 2 bytes. The unused low bits of the last byte
        // stay zero.
        byte[] bytes = new byte[(length + 7) / 8];
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            // Bit 0 is the top bit of byte 0, matching the most significant first order.
            bytes[i / 8] |= (byte) (0x80 >>> (i % 8));
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
