/*
 * Lazily creates one shared holder of the consent pages' string resource ids; getInstance builds
 * it on the first call, and instance() only delegates to it.
 */
package app.consent.ui;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * Holds the string resource ids the consent pages read; one shared instance.
 */
public final class ConsentHelper {
	/**
	 * Null until the first getInstance call.
	 */
	public static ConsentHelper instance = null;

	public final int R_string_desc_purpose = R.string.mcp_desc_purpose;
	public final int R_string_desc_vendor = R.string.mcp_desc_vendor;
	public final int R_string_sec = R.string.mcp_std_retention;
	public final int R_string_day = R.string.mcp_day;
	public final int R_string_week = R.string.mcp_week;
	public final int R_string_month = R.string.mcp_month;
	public final int R_string_allow_all = R.string.mcp_allow_all;
	public final int R_string_reject_all = R.string.mcp_reject_all;

	public static ConsentHelper getInstance() {
		if (instance == null) {
			instance = new ConsentHelper();
		}
		return instance;
	}

	/**
	 * Returns the same object as getInstance.
	 */
	public static ConsentHelper instance() {
		return getInstance();
	}
}
