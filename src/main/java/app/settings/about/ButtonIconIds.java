package app.settings.about;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * Resource ids grouped per icon set. The arrays are public and mutable, so callers must not write
 * to them. The third set has five entries and the others have four, and some ids repeat across
 * sets.
 */
public abstract class ButtonIconIds {

    public static final int[] primaryIconIds = {
            R.id.settings_data_text,
            R.id.settings_privacy_text,
            R.id.settings_ads_text,
            R.id.settings_consent_text
    };

    public static final int[] secondaryIconIds = {
            R.id.settings_data_title,
            R.id.settings_privacy_title,
            R.id.settings_consent_title,
            R.id.settings_ads_title
    };

    public static final int[] tertiaryIconIds = {
            R.id.settings_contact_link,
            R.id.settings_privacy_link,
            R.id.settings_ads_link,
            R.id.settings_consent_link,
            R.id.settings_more_link
    };

    public static final int[] quaternaryIconIds = {
            R.id.settings_consent_text,
            R.id.settings_consent_title,
            R.id.settings_consent_row,
            R.id.settings_consent_link
    };

}
