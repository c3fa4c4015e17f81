/*
 * Holds consent choices as three bit fields plus per-vendor overrides and revocations, and answers
 * queries for keys that pack a type and an id. update applies one change and then cascades it:
 * special features 1 and 2 track the purposes and custom ids, and several kinds of change bump
 * version. version acts as an epoch: overrides and the granted, denied and base markers count only
 * while their stored version equals it, so a bump retires them without clearing them.
 */
package app.consent;

import app.consent.tcf.BitField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ConsentState {
    public final GlobalVendorList config;

    public final BitField purposes = new BitField();
    public final BitField vendors = new BitField();
    public final BitField specialFeatures = new BitField();
    /**
     * Holds Integer ids from addCustomId, kept free of duplicates by a linear scan; feature 1
     * follows whether all of their purpose bits are set.
     */
    public final ArrayList customIds = new ArrayList();
    public int version = 1;
    public int lastGrantedVersion = 0;
    public int lastDeniedVersion = 0;
    public int baseVersion = 0;
    public final TreeMap overrides = new TreeMap();
    public final TreeSet revokedIds = new TreeSet();

    public ConsentState(GlobalVendorList config) {
        this.config = config;
    }

    // the entry type sits in the low 4 bits, the id above it
    public static long encode(int type, long id) {
        // Types must fit in 4 bits; for example encode(3, 2) = 2 << 4 | 3 = 35, and isAllowed
        // reads back id 35 >> 4 = 2 and type 35 & 15 = 3.
        return id << 4 | type;
    }

    // remembers the id once and returns its purpose key
    public long addCustomId(int id) {
        boolean exists = false;
        Iterator iterator = this.customIds.iterator();
        while(iterator.hasNext()) {
            int customId = (Integer)iterator.next();
            if (id == customId) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            this.customIds.add(id);
        }

        return encode(1, id);
    }

    public boolean isAllowed(long encoded) {
        int id = (int)(encoded >> 4);
        int type = (int)(encoded & 0xFL);
        // Type 0 and types 6 to 15 are refused.
        switch (type) {
            case 0:
            default:
                return false;
            case 1:
                return this.purposes.isSet(id);
            case 2:
                return this.vendors.isSet(id);
            case 3:
                return this.specialFeatures.isSet(id);
            case 4:
                return this.isVendorAllowed(id);
            case 5:
                return !this.revokedIds.contains(id);
        }
    }

    public boolean isVendorAllowed(int id) {
        // an override holds version << 1 | allowed and only counts for the current version
        Integer override = (Integer) this.overrides.get(id);
        if (override != null && override >> 1 == this.version) {
            return (override & 1) == 1;
        } else if (id >= 10000 && this.baseVersion == this.version) {
            return false;
        } else if (this.lastGrantedVersion == this.version) {
            return true;
        } else if (this.lastDeniedVersion == this.version) {
            return false;
        } else if (id >= 10000) {
            return false;
        } else {
            // Ids below 10000 index the vendor list and pass only when every purpose the vendor
            // needs is set: needing 0b0110 passes with purposes 0b0111 and fails with 0b0101, and
            // a vendor needing none always passes.
            VendorEntry vendor = (VendorEntry) this.config.vendors.get(id);
            return vendor.purposeIds == (this.purposes.bits & vendor.purposeIds);
        }
    }

    public void allowAll() {
        this.purposes.bits = 1152921504606846975L;
        this.specialFeatures.bits = 1152921504606846975L;
        this.vendors.bits = 1152921504606846975L;
        this.revokedIds.clear();
        // The bump marks the new version as granted, so vendors are allowed through
        // lastGrantedVersion until version moves on.
        this.update(encode(3, 3), true);
    }

    public void denyAll() {
        this.purposes.bits = 0L;
        this.specialFeatures.bits = 0L;
        this.vendors.bits = 1152921504606846975L;
        // The bump retires any blanket grant or denial, which leaves vendors to the per-purpose
        // check; that check now fails for any vendor needing a purpose.
        ++this.version;
        this.overrides.clear();
        this.revokedIds.clear();
    }

    public void update(long encoded, boolean enabled) {
        int id = (int)(encoded >> 4);
        int transition = (int)(encoded & 0xFL);
        switch (transition) {
            case 1:
                this.purposes.set(id, enabled);
                break;
            case 2:
                this.vendors.set(id, enabled);
                break;
            case 3:
                this.specialFeatures.set(id, enabled);
                break;
            case 4:
                // Only a change from the current answer is stored, and it is stamped with the
                // current version.
                if (enabled != this.isVendorAllowed(id)) {
                    this.overrides.put(id, this.version << 1 | (enabled ? 1 : 0));
                }
                break;
            case 5:
                if (enabled) {
                    this.revokedIds.remove(id);
                } else {
                    this.revokedIds.add(id);
                }
        }

        // Special feature 2 is copied into feature 1, and purposes and vendors are filled or
        // emptied wholesale.
        if (encoded == encode(3, 2L)) {
            boolean enable = this.isAllowed(encoded);
            this.specialFeatures.set(1, enable);
            if (enable) {
                this.purposes.bits = 1152921504606846975L;
                this.vendors.bits = 1152921504606846975L;
            } else {
                this.purposes.bits = 0L;
                this.vendors.bits = 0L;
            }
        }

        // Feature 1 is pushed onto every custom purpose.
        if (encoded == encode(3, 1L)) {
            boolean enable = this.isAllowed(encoded);
            Iterator iterator = this.customIds.iterator();
            while(iterator.hasNext()) {
                int customId = (Integer)iterator.next();
                this.purposes.set(customId, enable);
            }

            this.specialFeatures.set(2, this.specialFeatures.isSet(1) && this.purposes.isSet(1));
        }

        // Feature 1 is on only while every custom id's purpose is set, so with no custom ids it is
        // on.
        if (1 == transition) {
            boolean enable = true;
            Iterator iterator = this.customIds.iterator();
            while(iterator.hasNext()) {
                int customId = (Integer)iterator.next();
                if (!this.purposes.isSet(customId)) {
                    enable = false;
                    break;
                }
            }

            this.specialFeatures.set(1, enable);
            this.specialFeatures.set(2, this.specialFeatures.isSet(1) && this.purposes.isSet(1));
        }

        // Special feature 3 acts as the blanket switch: the new version is recorded as granted or
        // denied for all vendors.
        if (encoded == encode(3, 3L)) {
            if (this.isAllowed(encoded)) {
                this.lastGrantedVersion = ++this.version;
            } else {
                this.lastDeniedVersion = ++this.version;
            }
        }

        // Denying a single vendor ends any blanket grant for the rest.
        if (4 == transition && !this.isAllowed(encoded)) {
            this.lastGrantedVersion = 0;
            this.specialFeatures.set(3, this.version == 0);
        }

        // This runs after the cascades so it reads the recomputed feature 2. The new version drops
        // revocations and overrides, and with feature 2 on, ids below 10000 are granted while
        // baseVersion keeps ids of 10000 and up denied.
        if (1 == transition || encoded == encode(3, 2L) || encoded == encode(3, 1L)) {
            boolean enable = this.isAllowed(encode(3, 2L));
            ++this.version;
            this.revokedIds.clear();
            this.lastGrantedVersion = enable ? this.version : 0;
            this.baseVersion = this.lastGrantedVersion;
            this.lastDeniedVersion = 0;
            this.overrides.clear();
            this.specialFeatures.set(3, this.lastGrantedVersion == this.version);
        }

    }
}
