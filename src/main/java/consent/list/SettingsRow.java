package consent.list;

import app.consent2.PurposeEntry;
import app.consent2.VendorEntry;

public final class SettingsRow
{
  /**
   * Defaults to 0, which the adapter has no view for, so every row needs one of the TYPE_
   * constants.
   */
  public int type = 0;
  public long consentStatus = 0;
  public long interestStatus = 0;
  public boolean checked = false;
  public int count = 0;
  public String title = null;
  public String description = null;
  public String footer = null;
  public String[] items = null;

  public VendorEntry vendor;
  public PurposeEntry purposeDetails;

  public SettingsRow()
  {
  }

  /**
   * The switch row starts checked, and the adapter uses checked when it picks the row background.
   */
  public static SettingsRow forSwitch(String name, long status)
  {
    SettingsRow row = new SettingsRow();
    row.type = ConsentListAdapter.TYPE_SWITCH;
    row.checked = true;
    row.title = name;
    row.consentStatus = status;

    return row;
  }

  /**
   * Builds a TYPE_TITLE row, not a TYPE_HEADER one.
   */
  public static SettingsRow forHeader(String name)
  {
    SettingsRow row = new SettingsRow();
    row.type = ConsentListAdapter.TYPE_TITLE;
    row.title = name;
    return row;
  }
}
