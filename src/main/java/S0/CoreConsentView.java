package S0;

import U0.BitField;
import W0.BitString;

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
    public final BitString purposesConsent;
    public final BitString purposesLi;
    public final BitString vendorConsents;
    public final BitString vendorLi;
    public final BitString specialFeatureOptIns = new BitString(new BitSet());
    public final BitString pubPurposesConsent = new BitString(new BitSet());
    public final BitString pubPurposesLi = new BitString(new BitSet());
    public final BitString customPurposesConsent = new BitString(new BitSet());
    public final BitString customPurposesLi = new BitString(new BitSet());
    public final int customPurposeCount = 0;
    public final ArrayList publisherRestrictions = new ArrayList();

    public CoreConsentView(ConsentRecord record)
    {
        version = record.version;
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
