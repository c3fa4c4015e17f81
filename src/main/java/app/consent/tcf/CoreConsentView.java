package app.consent.tcf;

import com.iabtcf.utils.BitSetIntIterable;
import com.iabtcf.utils.IntIterable;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * The core segment of a version 2 TC string, taken from a ConsentRecord. The app fills no special
 * features, publisher or custom purposes, publisher restrictions, or disclosed and allowed
 * vendors, so those stay empty.
 */
public final class CoreConsentView
{
    public final int version;
    public final BitField created;
    public final BitField lastUpdated;
    public final int cmpId;
    public final int cmpVersion;
    public final int consentScreen;
    public final String consentLanguage;
    public final int vendorListVersion;
    public final int policyVersion;
    public final boolean serviceSpecific;
    public final boolean useNonStandardStacks;
    public final boolean purposeOneTreatment;
    public final String publisherCc;
    public final IntIterable purposesConsent;
    public final IntIterable purposesLi;
    public final IntIterable vendorConsents;
    public final IntIterable vendorLi;
    public final IntIterable specialFeatureOptIns = BitSetIntIterable.from(new BitSet());
    public final IntIterable pubPurposesConsent = BitSetIntIterable.from(new BitSet());
    public final IntIterable pubPurposesLi = BitSetIntIterable.from(new BitSet());
    public final IntIterable customPurposesConsent = BitSetIntIterable.from(new BitSet());
    public final IntIterable customPurposesLi = BitSetIntIterable.from(new BitSet());
    /**
     * This stays zero to match the two empty custom purpose sets above.
     */
    public final int customPurposeCount = 0;
    public final ArrayList publisherRestrictions = new ArrayList();

    /**
     * The record must be non-null and fully filled first. Later changes to its scalar fields do
     * not reach this view.
     */
    public CoreConsentView(ConsentRecord record)
    {
        version = record.version;
        // Shares the record's BitField objects, so later changes to their bits show here too.
        created = record.created;
        lastUpdated = record.lastUpdated;
        cmpId = record.cmpId;
        cmpVersion = record.cmpVersion;
        consentScreen = record.consentScreen;
        consentLanguage = record.consentLanguage;
        vendorListVersion = record.vendorListVersion;
        policyVersion = record.policyVersion;
        serviceSpecific = record.serviceSpecific;
        useNonStandardStacks = record.useNonStandardStacks;
        purposeOneTreatment = record.purposeOneTreatment;
        publisherCc = record.publisherCc;
        // These ids come from IdSetBuilder, where they are 1 based.
        purposesConsent = record.purposeConsents.toBitString();
        purposesLi = record.purposeLi.toBitString();
        vendorConsents = record.vendorConsents.toBitString();
        vendorLi = record.vendorLi.toBitString();
    }

    /**
     * The optional segment of the given kind (2 disclosed vendors, 3 allowed vendors), or "" when
     * it is left out, as it always is here: both vendor sets are empty.
     */
    public final String segment(int kind)
    {
        return "";
    }
}
