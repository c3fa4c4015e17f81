/*
 * A vendor parsed by GlobalVendorList; Google entries set only id, name and policyUrl.
 */
package app.consent;

public final class VendorEntry
{
    /**
     * 0 based position in the sorted vendor list
     */
    public int index;
    public int id;
    public String name;
    public VendorRetention retention;
    public int purposeIds;
    public int specialPurposeIds;
    public int featureIds;
    public int dataIds;
    public int legIntPurposeIds;
    public String policyUrl;
    public String legIntUrl;
}
