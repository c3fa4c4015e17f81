/*
 * Parses a JSON vendor list into purpose, feature and data-category arrays indexed by id and into
 * sorted vendor lists. parse then builds two flat row lists, one for settings and one for vendors.
 * Each row list has a parallel tag list, whose entry holds that row's child rows or null. parse is
 * the single entry point and uses parseEntries, parseIntMap and addPurposeRows as helpers. Stack
 * purposes get their ids from idFactory, and denyAll is called once every row exists.
 */
package app.consent;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.content.res.Resources;

import app.consent.ui.ConsentHelper;

import sorting.IdComparator;

import pair.IntPair;

import consent.list.SettingsRow;

import records.PurposeStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GlobalVendorList
{
    public int version = 0;

    /**
     * These arrays are indexed by entry id, not by position in the JSON, so any id with no entry
     * leaves a null slot; code that walks them must skip nulls.
     */
    public PurposeEntry[] purposes = null;
    public PurposeEntry[] specialPurposes = null;
    public PurposeEntry[] features = null;
    public DataCategory[] dataCategories = null;
    public PurposeStack stack = null;

    /**
     * googleVendors and vendors are each sorted once in parse; sortedVendors holds the same
     * objects as vendors, with the PurposeOrder ids moved to the front.
     */
    public ArrayList googleVendors = null;
    public ArrayList vendors = null;
    public ArrayList sortedVendors = null;

    /**
     * Is built with this list; stack purpose ids are registered on it during parse, and denyAll
     * runs on it last.
     */
    public final ConsentState idFactory = new ConsentState(this);
    /**
     * The row lists and tag lists always grow together, so index i of a tag list belongs to row i;
     * a tag is either null or the list of that row's child rows.
     */
    public final ArrayList settingRows = new ArrayList();
    public final ArrayList settingTags = new ArrayList();
    public final ArrayList vendorRows = new ArrayList();
    public final ArrayList vendorTags = new ArrayList();

    /**
     * Adding through here keeps a row and its tag aligned; any direct add must also add a tag, as
     * the later parse code does.
     */
    public static void addRow(ArrayList rowList, ArrayList tagList,
                               SettingsRow row, ArrayList tags)
    {
        rowList.add(row);
        tagList.add(tags);
    }

    /**
     * Each array element must carry id, name, desc and exam, plus cp and cpLI when hasLI is set; a
     * missing field throws JSONException. The result has maxKey + 1 slots placed by id, so ids 1,
     * 2 and 5 give length 6 with slots 0, 3 and 4 null. An empty array gives a single null slot,
     * and a repeated id keeps the later entry.
     */
    public static PurposeEntry[] parseEntries(
            JSONObject object, String key, boolean hasLI)
            throws JSONException
    {
        ArrayList entryList = new ArrayList();
        int maxKey = 0;

        JSONArray entryArray = object.getJSONArray(key);
        int lenEntries = entryArray.length();
        for (int i = 0; i < lenEntries; i++) {
            JSONObject entryObject = entryArray.getJSONObject(i);

            PurposeEntry entry = new PurposeEntry();
            entry.id = entryObject.getInt("id");
            entry.name = entryObject.getString("name");
            entry.description =  entryObject.getString("desc");

            JSONArray exArray = entryObject.getJSONArray("exam");
            int lenEx = exArray.length();
            String[] examples = new String[lenEx];
            for (int k = 0; k < lenEx; k++) {
                examples[k] = exArray.getString(k);
            }
            entry.examples = examples;

            if (hasLI) {
                entry.consentFlag = entryObject.getInt("cp");
                entry.legIntFlag = entryObject.getInt("cpLI");
            }
            entryList.add(entry);
            maxKey = Math.max(maxKey, entry.id);
        }

        PurposeEntry[] result = new PurposeEntry[maxKey + 1];
        for (int i = 0; i < entryList.size(); i++) {
            result[((PurposeEntry) entryList.get(i)).id] =
                    (PurposeEntry) entryList.get(i);
        }
        return result;
    }

    /**
     * Turns a JSON object of numeric string keys into IntPair(key, value) in the key iterator's
     * order. A key that is not an integer throws NumberFormatException rather than JSONException.
     * The index check stops filling once the array is full.
     */
    public static IntPair[] parseIntMap(JSONObject object)
            throws JSONException
    {
        IntPair[] list = new IntPair[object.length()];
        final int listLen = list.length;
        Iterator iter = object.keys();
        int i = 0;
        while (iter.hasNext()) {
            String key = (String) iter.next();
            int value = object.getInt(key);
            if (i < listLen) {
                list[i] = new IntPair(Integer.parseInt(key), value);
                i++;
            }
        }
        return list;
    }

    /**
     * Null slots from parseEntries are skipped. Each entry becomes an expandable type 2 header
     * with a single type 5 child that carries the text and examples, and both go into the settings
     * lists.
     */
    public final void addPurposeRows(PurposeEntry[] purposes)
    {
        for (PurposeEntry purpose : purposes) {
            if (purpose == null) continue;
            SettingsRow row = new SettingsRow();
            row.type = 2;
            row.expandable = true;
            row.title = purpose.name;

            SettingsRow info = new SettingsRow();
            info.type = 5;
            info.expandable = true;
            info.purposeId = 0;
            info.title = purpose.name;
            info.text = purpose.description;
            info.examples = purpose.examples;
            info.purpose = null;
            ArrayList infoList = new ArrayList();
            infoList.add(info);
            addRow(settingRows, settingTags, row, infoList);
        }
    }

    /**
     * Rows are appended and the lists are never cleared, so each list object is parsed once; the
     * loader makes a new one for every response. If a field is missing partway through, the fields
     * already assigned stay set.
     */
    public final void parse(Context context, String jsonData)
            throws JSONException
    {
        JSONObject root = new JSONObject(jsonData);
        version = root.getInt("version");

        purposes = parseEntries(root, "purposes", true);
        specialPurposes = parseEntries(root, "specialPurposes", false);
        features = parseEntries(root, "features", false);

        // The size comes from maxDataCategories, so every category id in the array must be at most
        // that value.
        DataCategory[] dataCategories =
                new DataCategory[root.getInt("maxDataCategories") + 1];
        JSONArray dcArray = root.getJSONArray("dataCategories");
        int len = dcArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = dcArray.getJSONObject(i);
            int id = obj.getInt("id");
            dataCategories[id] = new DataCategory(5);
            dataCategories[id].name = obj.getString("name");
            dataCategories[id].description =  obj.getString("desc");
        }
        this.dataCategories = dataCategories;

        JSONObject stackObj = root.getJSONObject("stack42");
        // purp is a bitmask in which bit i picks purposes[i], the purpose with id i. For example,
        // purp 10 (binary 1010) sets bits 1 and 3, so the stack holds purposes[1] and purposes[3]
        // in that order.
        int stackPurposes = stackObj.getInt("purp");
        PurposeStack stack = new PurposeStack(5);
        stack.name = stackObj.getString("name");
        stack.purposes = new PurposeEntry[Integer
                .bitCount(stackPurposes)];
        for (int i = 0, k = 0; i < purposes.length; i++) {
            if ((stackPurposes & (1 << i)) != 0) {
                ((PurposeEntry[]) stack.purposes)[k] = purposes[i];
                k++;
            }
        }
        this.stack = stack;

        ArrayList googleVendors = new ArrayList();
        JSONArray googleArray = root.getJSONArray("google");
        len = googleArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject googleObj = googleArray.getJSONObject(i);

            VendorEntry vendor = new VendorEntry();
            vendor.id = googleObj.getInt("id");
            vendor.name= googleObj.getString("name");
            vendor.policyUrl = googleObj.getString("url");

            googleVendors.add(vendor);
        }
        // Row order and the i + 10000 ids given further down follow this sorted order.
        Collections.sort(googleVendors, new IdComparator(2));
        this.googleVendors = googleVendors;

        ArrayList vendors = new ArrayList();
        JSONArray vendorsArray = root.getJSONArray("vendors");
        len = vendorsArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject vendorObj = vendorsArray.getJSONObject(i);

            VendorEntry vendor = new VendorEntry();
            vendor.id = vendorObj.getInt("id");
            vendor.name = vendorObj.getString("name");

            JSONObject retentionObj = vendorObj.getJSONObject("ret");
            VendorRetention retention = new VendorRetention();
            // stdR is optional and becomes -1 when absent; the purp and spurp maps are required.
            retention.stdRetention = retentionObj.optInt(
                    "stdR", -1);
            retention.purposeRetentions = parseIntMap(
                    retentionObj.getJSONObject("purp"));
            retention.specialPurposeRetentions = parseIntMap(
                    retentionObj.getJSONObject("spurp"));
            vendor.retention = retention;

            // A purp value of 0 makes the vendor's header row get consent id 0 further down.
            vendor.purposeIds = vendorObj.getInt("purp");
            vendor.specialPurposeIds = vendorObj.getInt("spec");
            vendor.legIntPurposeIds = vendorObj.getInt("LI");
            vendor.featureIds = vendorObj.getInt("feat");
            vendor.dataIds = vendorObj.getInt("data");

            vendor.policyUrl = vendorObj.getString("pURL");
            vendor.legIntUrl = vendorObj.getString("lURL");

            vendors.add(vendor);
        }
        Collections.sort(vendors, new IdComparator(1));
        // index is set after sorting, so it equals the vendor's position in vendors, the i used
        // for its encode(4, i) and encode(5, i) ids below; len still equals vendors.size() here.
        for (int i = 0; i < len; i++) {
            ((VendorEntry) vendors.get(i)).index = i;
        }
        this.vendors = vendors;

        // The map is only a lookup from PurposeOrder ids to vendors; output order comes from
        // walking purposeOrder again. Ids with no matching vendor keep null and are skipped.
        TreeMap purchasedIds = new TreeMap();
        for (int id : PurposeOrder.purposeOrder) {
            purchasedIds.put(id, null);
        }
        for (Object vendorObj : vendors) {
            VendorEntry vendor = (VendorEntry) vendorObj;
            if (purchasedIds.containsKey(vendor.id)) {
                purchasedIds.put(vendor.id, vendor);
            }
        }

        // Example: with vendor ids 11, 25 and 40 sorted that way, purposeOrder lists 25 before 11
        // and has no 40, so the result is 25, 11, 40.
        ArrayList sortedVendors = new ArrayList(vendors.size());
        for (int id : PurposeOrder.purposeOrder) {
            VendorEntry vendor = (VendorEntry) purchasedIds.get(id);
            if (vendor != null) sortedVendors.add(vendor);
        }
        for (Object vendorObj : vendors) {
            VendorEntry vendor = (VendorEntry) vendorObj;
            if (!purchasedIds.containsKey(vendor.id)) {
                sortedVendors.add(vendor);
            }
        }
        this.sortedVendors = sortedVendors;

        Resources resources = context.getResources();
        ConsentHelper.instance();

        // From here the settings list is built top to bottom in display order: spacer, intro text,
        // all-purposes row, purposes title, first purpose, stack, special purposes, features and
        // the partners section.
        SettingsRow spacer = new SettingsRow();
        spacer.type = 10;
        spacer.id = 16;
        addRow(settingRows, settingTags, spacer, null);

        String text = resources.getString(R.string.mcp_settings_intro);
        SettingsRow textRow = new SettingsRow();
        textRow.type = 1;
        textRow.text = text;
        addRow(settingRows, settingTags, textRow, null);

        String headline = resources.getString(R.string.mcp_all_purposes);
        long allId = ConsentState.encode(3, 2);
        SettingsRow allRow = new SettingsRow();
        allRow.type = 7;
        allRow.title = headline;
        allRow.id = allId;
        allRow.text = "ONLY";
        addRow(settingRows, settingTags, allRow, null);

        addRow(settingRows, settingTags,
                SettingsRow.ofTitle(resources.getString(R.string.mcp_section_purposes)), null);

        // Needs a purpose with id 1; without it this slot is null and the next line throws
        // NullPointerException.
        PurposeEntry firstPurpose = purposes[1];
        SettingsRow firstRow = SettingsRow.ofExpandable(
                firstPurpose.name, ConsentState.encode(1, 1L));
        SettingsRow firstInfo = new SettingsRow();
        firstInfo.type = 5;
        firstInfo.expandable = true;
        firstInfo.purposeId = firstPurpose.id;
        firstInfo.title = firstPurpose.name;
        firstInfo.text = firstPurpose.description;
        firstInfo.examples = firstPurpose.examples;
        firstInfo.purpose = firstPurpose;
        ArrayList firstList = new ArrayList();
        firstList.add(firstInfo);
        addRow(settingRows, settingTags, firstRow, firstList);

        // Each stack purpose becomes a type 6 child row with an id taken from idFactory. Purposes
        // 1 and 3 to 6 get extraId 0, and any other id n gets encode(2, n), so purpose 2 has an
        // extra id and purpose 4 does not.
        ArrayList purposeList = new ArrayList();
        for (int i = 0; i < ((PurposeEntry[]) stack.purposes).length; i++) {
            PurposeEntry purpose = ((PurposeEntry[]) stack.purposes)[i];
            long idsCS = idFactory.addCustomId(purpose.id);
            long idsVR = 0;
            switch (purpose.id) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                idsVR = ConsentState.encode(2, purpose.id);
                break;
            }
            SettingsRow purposeRow = new SettingsRow();
            purposeRow.type = 6;
            purposeRow.purposeId = purpose.id;
            purposeRow.title = purpose.name;
            purposeRow.text = purpose.description;
            purposeRow.examples = purpose.examples;
            purposeRow.id = idsCS;
            purposeRow.extraId = idsVR;
            purposeRow.purpose = purpose;
            purposeList.add(purposeRow);
        }
        // The stack header owns purposeList as its tag, so expanding it shows one row per stack
        // purpose.
        addRow(settingRows, settingTags,
                SettingsRow.ofExpandable((String) stack.name,
                        ConsentState.encode(3, 1)), purposeList);

        addPurposeRows(specialPurposes);
        ((SettingsRow) settingRows.get(settingRows.size() - 1)).expandable = false;

        headline = resources.getString(R.string.mcp_section_features);
        // Added directly with a null tag so that the two settings lists stay the same length.
        settingRows.add(SettingsRow.ofTitle(headline));
        settingTags.add(null);
        addPurposeRows(features);
        ((SettingsRow) settingRows.get(settingRows.size() - 1)).expandable = false;

        headline = resources.getString(R.string.mcp_section_partners);
        settingRows.add(SettingsRow.ofTitle(headline));
        settingTags.add(null);

        headline = resources.getString(R.string.mcp_view_partners);
        SettingsRow categoryRow = new SettingsRow();
        categoryRow.type = 8;
        categoryRow.title = headline;
        settingRows.add(categoryRow);
        settingTags.add(null);

        settingRows.add(SettingsRow.ofTitle(""));
        settingTags.add(null);

        resources = context.getResources();
        ConsentHelper.instance();

        // The vendor list is built separately from here: spacer, all-partners row, then the two
        // vendor sections, each with a title and a text.
        SettingsRow vendorSpacer = new SettingsRow();
        vendorSpacer.type = 10;
        vendorSpacer.id = 22;
        addRow(vendorRows, vendorTags, vendorSpacer, null);

        headline = resources.getString(R.string.mcp_all_partners);
        long allVendorsId = ConsentState.encode(3, 3);
        SettingsRow allVendorsRow = new SettingsRow();
        allVendorsRow.type = 7;
        allVendorsRow.title = headline;
        allVendorsRow.id = allVendorsId;
        allVendorsRow.text = "";
        addRow(vendorRows, vendorTags, allVendorsRow, null);

        headline = resources.getString(R.string.mcp_iab_vendors_title);
        addRow(vendorRows, vendorTags, SettingsRow.ofTitle(headline), null);
        text = resources.getString(R.string.mcp_iab_vendors_text);
        SettingsRow vendorText = new SettingsRow();
        vendorText.type = 1;
        vendorText.text = text;
        addRow(vendorRows, vendorTags, vendorText, null);

        // This walks vendors, not sortedVendors, so i matches VendorEntry.index. Vendors with a
        // purp value of 0 get header id 0, and every vendor gets one type 9 child that holds the
        // entry.
        for (int i = 0, size = vendors.size(); i < size; i++) {
            VendorEntry vendor = (VendorEntry) vendors.get(i);
            long idCS = vendor.purposeIds == 0 ? 0 : ConsentState.encode(4, i);
            SettingsRow vendorRow = SettingsRow.ofExpandable(vendor.name, idCS);
            long idVE = ConsentState.encode(5, i);
            SettingsRow vendorInfo = new SettingsRow();
            vendorInfo.type = 9;
            vendorInfo.expandable = true;
            vendorInfo.vendor = vendor;
            vendorInfo.id = idVE;
            ArrayList infoList = new ArrayList();
            infoList.add(vendorInfo);
            addRow(vendorRows, vendorTags, vendorRow, infoList);
        }

        headline = resources.getString(R.string.mcp_google_atp_title);
        addRow(vendorRows, vendorTags, SettingsRow.ofTitle(headline), null);
        text = resources.getString(R.string.mcp_google_atp_text);
        SettingsRow googleText = new SettingsRow();
        googleText.type = 1;
        googleText.text = text;
        addRow(vendorRows, vendorTags, googleText, null);

        for (int i = 0, size = googleVendors.size(); i < size; i++) {
            VendorEntry vendor = (VendorEntry) googleVendors.get(i);
            // The 10000 offset keeps these ids apart from the encode(4, i) ids of list vendors as
            // long as there are fewer than 10000 vendors.
            long idCS = ConsentState.encode(4, i + 10000);
            SettingsRow vendorRow = SettingsRow.ofExpandable(vendor.name, idCS);
            SettingsRow googleExtra = new SettingsRow();
            googleExtra.type = 11;
            googleExtra.expandable = true;
            googleExtra.url = vendor.policyUrl;
            ArrayList extraList = new ArrayList();
            extraList.add(googleExtra);
            addRow(vendorRows, vendorTags, vendorRow, extraList);
        }
        addRow(vendorRows, vendorTags, SettingsRow.ofTitle(""), null);

        // Runs last, after every addCustomId call above.
        idFactory.denyAll();
    }
}
