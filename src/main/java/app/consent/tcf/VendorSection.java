package app.consent.tcf;

import com.iabtcf.utils.FieldDefs;
import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import java.util.ArrayList;

/**
 * A vendor section of a TC string: the highest vendor id, then the vendors either as a bit field
 * or as ranges, whichever is shorter.
 */
public final class VendorSection
{
    /**
     * Forces the range form.
     */
    public boolean isRange = false;
    public IntIterable vendors;

    public final void setBits(IntIterable vendors)
    {
        this.vendors = vendors;
    }

    /**
     * With v1 set, the range form carries an extra default-consent bit.
     */
    public final ConsentStringBuilder build(boolean v1)
    {
        // runs of consecutive ids as {start, end}
        ArrayList ranges = new ArrayList();
        int maxId = 0;
        // v1 counts the extra default-consent bit written below.
        int rangeLength = FieldDefs.NUM_ENTRIES.getLength() + (v1 ? 1 : 0);
        IntIterator iterator = vendors.intIterator();
        while (iterator.hasNext()) {
            int id = iterator.nextInt();
            // Ids must arrive ascending. A gap or a repeat opens a new range, and maxId ends as
            // the last id seen.
            if (maxId != 0 && id == maxId + 1) {
                int[] last = (int[]) ranges.get(ranges.size() - 1);
                // A single id that grows into a range costs one END_VENDOR_ID field.
                if (last[0] == last[1]) rangeLength += FieldDefs.END_VENDOR_ID.getLength();
                last[1] = id;
            } else {
                ranges.add(new int[] {id, id});
                rangeLength += FieldDefs.IS_A_RANGE.getLength() + FieldDefs.START_OR_ONLY_VENDOR_ID.getLength();
            }
            maxId = id;
        }

        ConsentStringBuilder writer = new ConsentStringBuilder(0);
        writer.addInt(maxId, FieldDefs.CORE_VENDOR_MAX_VENDOR_ID);
        // The range form is used only when strictly shorter. For ids 1 to 100 with lengths 12, 1,
        // 16 and 16 it costs 45 bits, fewer than 100. With no vendors, maxId 0 writes an empty bit
        // field.
        boolean range = maxId != 0 && (isRange || rangeLength < maxId);
        writer.addBoolean(range);
        if (!range) {
            // Writes exactly maxId bits, one for each id from 1 to maxId.
            writer.addCustom(vendors, maxId);
            return writer;
        }
        // version 1: default consent off, so the ranges list the vendors with consent
        if (v1) writer.addBoolean(false);
        writer.addInt(ranges.size(), FieldDefs.NUM_ENTRIES);
        for (int i = 0; i < ranges.size(); i++) {
            int[] entry = (int[]) ranges.get(i);
            writer.addBoolean(entry[0] != entry[1]);
            writer.addInt(entry[0], FieldDefs.START_OR_ONLY_VENDOR_ID);
            if (entry[0] != entry[1]) writer.addInt(entry[1], FieldDefs.END_VENDOR_ID);
        }
        return writer;
    }
}
