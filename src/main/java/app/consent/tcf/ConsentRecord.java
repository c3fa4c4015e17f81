package app.consent.tcf;

import com.iabtcf.utils.FieldDefs;

/**
 * The values of one TC string, filled in field by field before CoreConsentView takes them.
 */
public final class ConsentRecord
{
    public int version;
    public int policyVersion;
    /**
     * created and lastUpdated carry a time in BitField.bits, not an id set.
     */
    public BitField created;
    public BitField lastUpdated;
    public int cmpId;
    public int cmpVersion;
    public int consentScreen;
    public String consentLanguage;
    public int vendorListVersion;
    public boolean serviceSpecific;
    public boolean useNonStandardStacks;
    public boolean purposeOneTreatment;
    public String publisherCc;
    public final IdSetBuilder purposeConsents = new IdSetBuilder();
    public final IdSetBuilder purposeLi = new IdSetBuilder();
    public final IdSetBuilder vendorConsents = new IdSetBuilder();
    public final IdSetBuilder vendorLi = new IdSetBuilder();

    /**
     * A two-letter code in upper case; it must fill the field at 6 bits a letter.
     */
    public static String fieldValue(String value, FieldDefs field)
    {
        // For a 12-bit field the value needs exactly two letters (2 * 6 = 12). Three letters give
        // 18 and throw.
        if (value.length() * FieldDefs.CHAR.getLength() != field.getLength()) {
            throw new IllegalArgumentException("invalid value for " + field + ": " + value);
        }
        // Lower-case input passes and comes back upper case, which ConsentStringBuilder.addString
        // needs because it subtracts 'A'.
        return value.toUpperCase();
    }
}
