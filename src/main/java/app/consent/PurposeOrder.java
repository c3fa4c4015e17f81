package app.consent;

/**
 * Only holds data and is never created.
 */
public abstract class PurposeOrder
{
    /**
     * Vendor ids listed first, in this order, ahead of all other vendors.
     */
    public static final int[] purposeOrder = {
            755, 929,  25, 565, 264, 243, 506,
            385, 772,  21,  11, 373, 328, 253
    };
}
