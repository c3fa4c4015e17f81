/*
 * Downloads the vendor list JSON and parses it into a new GlobalVendorList after finish() has
 * cleared the loading flag. A parsed list replaces the old one under the loader's lock, and an
 * empty or malformed reply keeps the previous list. The store is refreshed in every case.
 */
package app.consent;

import app.consent.ui.ConsentManager;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import net.HttpLoader;
import net.ResponseListener;

import org.json.JSONException;

public final class VendorListLoader extends CachedLoader
        implements ResponseListener
{
    /**
     * Null until the first successful parse; read it through getVendorList, which takes the same
     * lock.
     */
    public GlobalVendorList vendorList;

    public VendorListLoader(GlobalApp app, ConsentManager store)
    {
        super(app, store);
    }

    @Override
    public final void fetch() {
        HttpLoader.get(context,
                "https://cmp.consent-host.example/mcp-vendor-list-nl.json", this);
    }

    @Override
    public final void onLoaded(String json)
    {
        finish();
        if (json != null && !json.isEmpty()) {
            try {
                GlobalVendorList list = new GlobalVendorList();
                list.parse(context, json);
                // The list is published only after parse has finished, so readers never see a
                // partly built list.
                synchronized (this) {
                    vendorList = list;
                }
            } catch (JSONException e) {
            }
        }
        store.refresh();
    }

    public final GlobalVendorList getVendorList()
    {
        synchronized (this) {
            return vendorList;
        }
    }
}
