package app.settings.about;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * View ids of the settings panel: its texts, titles and links, and the consent rows that are hidden
 * when consent does not apply. The arrays are public and mutable, so callers must not write to
 * them. The links are five and the others four, and the consent ids repeat those of other arrays.
 */
public abstract class SettingsPanelIds {

    public static final int[] textIds = {
            R.id.settings_data_text,
            R.id.settings_privacy_text,
            R.id.settings_ads_text,
            R.id.settings_consent_text
    };

    /**
     * Consent is third and ads fourth here, unlike textIds, so equal indexes need not name the
     * same section.
     */
    public static final int[] titleIds = {
            R.id.settings_data_title,
            R.id.settings_privacy_title,
            R.id.settings_consent_title,
            R.id.settings_ads_title
    };

    public static final int[] linkIds = {
            R.id.settings_contact_link,
            R.id.settings_privacy_link,
            R.id.settings_ads_link,
            R.id.settings_consent_link,
            R.id.settings_more_link
    };

    /**
     * settings_consent_row appears only in this array.
     */
    public static final int[] consentViewIds = {
            R.id.settings_consent_text,
            R.id.settings_consent_title,
            R.id.settings_consent_row,
            R.id.settings_consent_link
    };

}
