/*
 * Holds one list row's data; the adapter picks its layout and binding from type, and which other
 * fields matter depends on that type.
 */
package consent.list;

import app.consent.PurposeEntry;
import app.consent.VendorEntry;

public final class SettingsRow
{
  /**
   * Must be one of the adapter's TYPE_ constants; the default 0 has no case and binds to null.
   */
  public int type = 0;
  /**
   * A consent id for switch rows, but a height in dp for margin rows.
   */
  public long id = 0;
  public long extraId = 0;
  public boolean expandable = false;
  public int purposeId = 0;
  public String title = null;
  public String text = null;
  public String url = null;
  public String[] examples = null;

  public VendorEntry vendor;
  public PurposeEntry purpose;

  public SettingsRow()
  {
  }

  /**
   * The switch row starts checked, and the adapter uses expandable when it picks the row background.
   */
  public static SettingsRow ofExpandable(String name, long status)
  {
    SettingsRow row = new SettingsRow();
    row.type = ConsentListAdapter.TYPE_SWITCH;
    row.expandable = true;
    row.title = name;
    row.id = status;

    return row;
  }

  public static SettingsRow ofTitle(String name)
  {
    SettingsRow row = new SettingsRow();
    row.type = ConsentListAdapter.TYPE_TITLE;
    row.title = name;
    return row;
  }
}
