/*
 * Turns a ConsentState into the IAB TCF keys an Android app reads from shared preferences, in one
 * pass of run. It writes fixed CMP metadata and fills a ConsentRecord. It then derives the purpose
 * and vendor lists by querying the state with packed keys, putting each allowed id both into the
 * record's bit sets and into a plain id string. The record is encoded segment by segment into the
 * TC string, and vendors offset by 10000 become the additional-consent string. Running it also
 * registers each stack purpose with the state as a custom id.
 */
package app.consent;

import android.content.SharedPreferences;

import app.work.AppCore;
import prefs.PrefsEditor;
import app.consent.tcf.IdStrings;
import util.StringUtils;
import app.consent.tcf.ConsentRecord;
import app.consent.tcf.CoreConsentView;
import app.consent.tcf.ConsentStringBuilder;
import app.consent.tcf.VendorSection;
import app.consent.tcf.BitField;
import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.FieldDefs;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class TcfConsentWriter implements Runnable {
    public final GlobalVendorList config;
    public final int cmpId;
    public final boolean acceptAll;

    public TcfConsentWriter(GlobalVendorList config, int cmpId, boolean acceptAll) {
        this.config = config;
        this.cmpId = cmpId;
        this.acceptAll = acceptAll;
    }

    public void run() {
        // With no shared editor the whole run is skipped and nothing is written.
        PrefsEditor provider = AppCore.cacheManager;
        if (provider != null) {
            PrefsEditor editor = (PrefsEditor) provider;
            editor.putInt("IABTCF_CmpSdkID", 414);
            editor.putInt("IABTCF_CmpSdkVersion", 2);
            editor.putString("IABTCF_PublisherCC", "BG");
            editor.putInt("IABTCF_PolicyVersion", 5);
            editor.putInt("IABTCF_gdprApplies", 1);
            editor.putInt("IABTCF_UseNonStandardStacks", 0);
            editor.putInt("IABTCF_PurposeOneTreatment", 0);
            ConsentRecord record = new ConsentRecord();
            // One timestamp object backs both created and lastUpdated, so the two always match.
            BitField timestamp = new BitField(System.currentTimeMillis());
            record.version = 2;
            record.policyVersion = 5;
            record.created = timestamp;
            record.lastUpdated = timestamp;
            record.cmpId = 414;
            record.cmpVersion = 2;
            record.consentScreen = this.cmpId;
            record.consentLanguage = ConsentRecord.fieldValue(AppCore.language, FieldDefs.CORE_CONSENT_LANGUAGE);
            record.vendorListVersion = this.config.version;
            record.serviceSpecific = true;
            record.useNonStandardStacks = false;
            record.purposeOneTreatment = false;
            record.publisherCc = ConsentRecord.fieldValue("BG", FieldDefs.CORE_PUBLISHER_CC);
            StringBuilder purposeBuilder = new StringBuilder();
            // The entry at index 1 of config.purposes is gated by purpose bit 1 of the state,
            // whatever id that entry carries.
            int firstPurposeId = this.config.purposes[1].id;
            ConsentState state = this.config.idFactory;
            if (state.isAllowed(ConsentState.encode(1, 1L))) {
                ((BitSet) record.purposeConsents.bits).set(firstPurposeId);
                IdStrings.appendId(firstPurposeId, purposeBuilder);
            }

            int purposeCount = ((PurposeEntry[]) this.config.stack.purposes).length;
            for (int i = 0; i < purposeCount; ++i) {
                int purposeId = ((PurposeEntry[]) this.config.stack.purposes)[i].id;
                // addCustomId records the purpose id with the state before returning its key, so
                // later feature 1 cascades in ConsentState cover every stack purpose; repeated
                // runs add no duplicates.
                if (state.isAllowed(state.addCustomId(purposeId))) {
                    ((BitSet) record.purposeConsents.bits).set(purposeId);
                    IdStrings.appendId(purposeId, purposeBuilder);
                }
            }

            String purposeConsents = IdStrings.toIdString(purposeBuilder);
            StringBuilder purposeLiBuilder = new StringBuilder();
            int purposeLiCount = ((PurposeEntry[]) this.config.stack.purposes).length;
            for (int i = 0; i < purposeLiCount; ++i) {
                // Legitimate interest for a purpose is read from the state's vendors bit field at
                // that purpose id, since type 2 keys map there.
                int purposeId = ((PurposeEntry[]) this.config.stack.purposes)[i].id;
                // purposes 1, 3, 4, 5 and 6 are skipped here
                if ((122 & 1 << purposeId) == 0 && state.isAllowed(ConsentState.encode(2, purposeId))) {
                    ((BitSet) record.purposeLi.bits).set(purposeId);
                    IdStrings.appendId(purposeId, purposeLiBuilder);
                }
            }

            String purposeLi = IdStrings.toIdString(purposeLiBuilder);
            StringBuilder vendorBuilder = new StringBuilder();
            StringBuilder vendorLiBuilder = new StringBuilder();
            ArrayList vendors = this.config.vendors;
            int vendorCount = vendors.size();
            // Vendors are keyed in the state by list index i, while the bit sets and strings get
            // vendor.id. A vendor needing no purposes gets no consent entry, and one with no
            // legitimate-interest purposes gets no LI entry.
            for (int i = 0; i < vendorCount; ++i) {
                VendorEntry vendor = (VendorEntry) vendors.get(i);
                if (vendor.purposeIds != 0L && state.isAllowed(ConsentState.encode(4, i))) {
                    ((BitSet) record.vendorConsents.bits).set(vendor.id);
                    IdStrings.appendId(vendor.id, vendorBuilder);
                }

                // An LI entry is kept unless index i is in the state's revoked set.
                if (vendor.legIntPurposeIds != 0L && state.isAllowed(ConsentState.encode(5, i))) {
                    ((BitSet) record.vendorLi.bits).set(vendor.id);
                    IdStrings.appendId(vendor.id, vendorLiBuilder);
                }
            }

            String vendorConsents = IdStrings.toIdString(vendorBuilder);
            String vendorLi = IdStrings.toIdString(vendorLiBuilder);
            int version = record.version;
            String tcString;
            if (version == 1) {
                if (version != 1) {
                    throw new IllegalArgumentException("version must be 1: " + record.version);
                }

                BitField created = record.created;
                BitField lastUpdated = record.lastUpdated;
                IntIterable purposesAllowed = record.purposeConsents.toBitString();
                IntIterable vendorsAllowed = record.vendorConsents.toBitString();
                ConsentStringBuilder writer = new ConsentStringBuilder(0);
                writer.addInt(version, FieldDefs.V1_VERSION);
                // Millisecond timestamps are divided by 100, giving tenths of a second.
                writer.addLong(created.bits / 100L, FieldDefs.V1_CREATED);
                writer.addLong(lastUpdated.bits / 100L, FieldDefs.V1_LAST_UPDATED);
                writer.addInt(record.cmpId, FieldDefs.V1_CMP_ID);
                writer.addInt(record.cmpVersion, FieldDefs.V1_CMP_VERSION);
                writer.addInt(record.consentScreen, FieldDefs.V1_CONSENT_SCREEN);
                writer.addString(record.consentLanguage);
                writer.addInt(record.vendorListVersion, FieldDefs.V1_VENDOR_LIST_VERSION);
                writer.addBits(purposesAllowed, FieldDefs.V1_PURPOSES_ALLOW);
                VendorSection vendorSection = new VendorSection();
                vendorSection.isRange = false;
                vendorSection.setBits(vendorsAllowed);
                writer.addSection(vendorSection.build(true));
                tcString = writer.build();
            } else {
                CoreConsentView core = new CoreConsentView(record);
                // Each add appends to one sequential builder, so the fields must stay in this
                // order for a positional reader to decode them.
                ConsentStringBuilder writer = new ConsentStringBuilder(0);
                writer.addInt(core.version, FieldDefs.CORE_VERSION);
                writer.addLong(core.created.bits / 100L, FieldDefs.CORE_CREATED);
                writer.addLong(core.lastUpdated.bits / 100L, FieldDefs.CORE_LAST_UPDATED);
                writer.addInt(core.cmpId, FieldDefs.CORE_CMP_ID);
                writer.addInt(core.cmpVersion, FieldDefs.CORE_CMP_VERSION);
                writer.addInt(core.consentScreen, FieldDefs.CORE_CONSENT_SCREEN);
                writer.addString(core.consentLanguage);
                writer.addInt(core.vendorListVersion, FieldDefs.CORE_VENDOR_LIST_VERSION);
                writer.addInt(core.policyVersion, FieldDefs.CORE_TCF_POLICY_VERSION);
                writer.addBoolean(core.serviceSpecific);
                writer.addBoolean(core.useNonStandardStacks);
                writer.addBits(core.specialFeatureOptIns, FieldDefs.CORE_SPECIAL_FEATURE_OPT_INS);
                writer.addBits(core.purposesConsent, FieldDefs.CORE_PURPOSES_CONSENT);
                writer.addBits(core.purposesLi, FieldDefs.CORE_PURPOSES_LI_TRANSPARENCY);
                writer.addBoolean(core.purposeOneTreatment);
                writer.addString(core.publisherCc);
                VendorSection consentSection = new VendorSection();
                consentSection.setBits(core.vendorConsents);
                writer.addSection(consentSection.build(false));
                VendorSection liSection = new VendorSection();
                liSection.setBits(core.vendorLi);
                writer.addSection(liSection.build(false));
                ArrayList restrictions = core.publisherRestrictions;
                writer.addInt(restrictions.size(), FieldDefs.CORE_NUM_PUB_RESTRICTION);
                Iterator iterator = restrictions.iterator();
                // publisher restrictions are never written; reaching one aborts
                if (iterator.hasNext()) {
                    StringUtils.noop(iterator.next());
                    throw null;
                }

                String coreSegment = writer.build();
                // Segments 2 and 3 come from the core view and may be null or empty; the join
                // below drops such entries.
                String segment2 = core.segment(2);
                String segment3 = core.segment(3);
                IntIterable pubConsent = core.pubPurposesConsent;
                boolean empty = pubConsent.isEmpty();
                IntIterable pubLi = core.pubPurposesLi;
                int customCount = core.customPurposeCount;
                String publisherSegment;
                // The publisher segment is built only when it has content. For example, with no
                // publisher purposes and zero custom purposes it stays empty, and the TC string is
                // the core segment plus any segments 2 and 3.
                if (empty && pubLi.isEmpty() && customCount == 0) {
                    publisherSegment = "";
                } else {
                    ConsentStringBuilder pubWriter = new ConsentStringBuilder(0);
                    // Segment type 3 comes first, then the publisher consent and LI bits, then the
                    // custom purpose count, which also sizes both custom bit runs.
                    pubWriter.addInt(3, FieldDefs.PPTC_SEGMENT_TYPE);
                    pubWriter.addBits(pubConsent, FieldDefs.PPTC_PUB_PURPOSES_CONSENT);
                    pubWriter.addBits(pubLi, FieldDefs.PPTC_PUB_PURPOSES_LI_TRANSPARENCY);
                    pubWriter.addInt(customCount, FieldDefs.PPTC_NUM_CUSTOM_PURPOSES);
                    pubWriter.addCustom(core.customPurposesConsent, customCount);
                    pubWriter.addCustom(core.customPurposesLi, customCount);
                    publisherSegment = pubWriter.build();
                }

                // non-empty segments joined with dots
                String[] segments = {coreSegment, segment2, segment3, publisherSegment};
                StringBuilder joined = new StringBuilder();
                // For example, core "A", null segment 2, segment 3 "B" and an empty publisher
                // segment give "A.B"; a dot is added only before a second non-empty part.
                for (int i = 0; i < 4; ++i) {
                    String segment = segments[i];
                    if (segment != null && !segment.isEmpty()) {
                        if (joined.length() != 0) {
                            joined.append(".");
                        }

                        joined.append(segment);
                    }
                }

                tcString = joined.toString();
            }

            editor.putString("IABTCF_TCString", tcString);
            // The additional-consent string is "1~" followed by dot-separated ids, for example
            // "1~7.12" for two allowed entries with ids 7 and 12, or just "1~" when none are
            // allowed.
            StringBuilder addtlConsent = new StringBuilder("1~");
            ArrayList googleVendors = this.config.googleVendors;
            int googleCount = googleVendors.size();
            boolean started = false;

            for (int i = 0; i < googleCount; ++i) {
                // Google vendor i is queried as vendor id i + 10000, which isVendorAllowed never
                // looks up in the vendor list. It passes only with acceptAll, an override for the
                // current version, or a blanket grant in a version other than baseVersion.
                if (this.acceptAll || state.isAllowed(ConsentState.encode(4, i + 10000))) {
                    if (started) {
                        addtlConsent.append(".");
                    } else {
                        started = true;
                    }

                    addtlConsent.append(((VendorEntry) googleVendors.get(i)).id);
                }
            }

            editor.putString("IABTCF_AddtlConsent", addtlConsent.toString());
            editor.putString("IABTCF_PurposeConsents", purposeConsents);
            editor.putString("IABTCF_PurposeLegitimateInterests", purposeLi);
            editor.putString("IABTCF_VendorConsents", vendorConsents);
            editor.putString("IABTCF_VendorLegitimateInterests", vendorLi);
            // MCP_ACC_ALL is written through the underlying SharedPreferences.Editor rather than
            // the wrapper.
            SharedPreferences.Editor prefs = editor.editor;
            prefs.putBoolean("MCP_ACC_ALL", this.acceptAll);
            // days since the epoch
            editor.putInt("MCP_ON", (int)(System.currentTimeMillis() / 86400000L));
            // apply comes after every put, and Android writes applied edits to disk
            // asynchronously.
            prefs.apply();
        }
    }
}
