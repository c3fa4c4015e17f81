/*
 * Asks a remote config endpoint through HttpLoader and receives the reply in onLoaded. A reply
 * containing "true" gives 1 and any other reply gives 2. That value is packed with the current day
 * number into store.mcpLocation, saved under "MCPLoc" and followed by a store refresh. A null
 * reply stores nothing.
 */
package app.consent;

import app.consent.ui.ConsentManager;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import prefs.PrefsEditor;

import net.HttpLoader;
import net.ResponseListener;

public final class McpConfigLoader extends CachedLoader
        implements ResponseListener
{
    public McpConfigLoader(GlobalApp app, ConsentManager store)
    {
        super(app, store);
    }

    @Override
    public final void fetch() {
        HttpLoader.get(context,
                "https://adservice.google.com/getconfig/pubvendors", this);
    }

    @Override
    public final void onLoaded(String json)
    {
        // Clears the loading flag first, so a failed or null reply still allows the next load.
        finish();
        // 0: no answer, 1: answer contains "true", 2: any other answer
        int result;
        if (json != null) {
            result = json.contains("true") ? 1 : 2;
        } else {
            result = 0;
        }
        if (result != 0) {
            // the day number is stored above the lowest four bits
            int stored = store.mcpLocation =
                    result | (int) (System.currentTimeMillis() / 86400000L) << 4;
            PrefsEditor prefs = (PrefsEditor) store.preferences;
            prefs.putInt("MCPLoc", stored);
            prefs.editor.apply();
            store.refresh();
        }
    }
}
