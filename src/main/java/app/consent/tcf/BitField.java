package app.consent.tcf;

/**
 * A set of ids 0 to 63 held in one long. TcfConsentWriter also uses it to carry a time in
 * milliseconds.
 */
public final class BitField
{
    public long bits;

    public BitField()
    {
    }

    public BitField(long bits)
    {
        this.bits = bits;
    }

    public final boolean isSet(int id)
    {
        // Java masks long shift counts to six bits, so id 64 reads bit 0.
        return (bits >>> id & 1L) != 0L;
    }

    public final void set(int id, boolean on)
    {
        if (on) {
            bits |= 1L << id;
        } else {
            bits &= ~(1L << id);
        }
    }
}
