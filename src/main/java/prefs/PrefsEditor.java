package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The default shared preferences, where the ads SDK reads the IABTCF_* keys, with one long-lived
 * editor: puts wait in the editor until a later editor.apply().
 */
public final class PrefsEditor
{
    public static PrefsEditor instance;

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public PrefsEditor(Context context)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Nothing reaches the stored preferences until editor.apply() or commit() is called. Every
        // put from every caller goes into this one editor.
        editor = sharedPreferences.edit();
    }

    public final void putInt(String key, int value)
    {
        editor.putInt(key, value);
    }

    public final void putString(String key, String value)
    {
        editor.putString(key, value);
    }
}
