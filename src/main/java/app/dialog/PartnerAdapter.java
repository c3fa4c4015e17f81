/*
 * Backs the partners RecyclerView with a filtered copy of a vendor list. The constructor turns a
 * bit position into a single-bit mask and builds the first list. refreshItems rebuilds visible
 * from both vendor lists unfiltered, or from sortedVendors filtered on purposeIds or
 * legIntPurposeIds, then notifies the RecyclerView. Rows come from partners_dialog_listitem and
 * show a bullet followed by the vendor name.
 */
package app.dialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.consent.GlobalVendorList;
import app.consent.VendorEntry;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.work.AppCore;

import java.util.ArrayList;

public final class PartnerAdapter extends RecyclerView.Adapter {
    public final GlobalVendorList source;
    public final int filterMask;
    public final ArrayList visible;

    public final LayoutInflater inflater;
    /**
     * Records which id field the last rebuild filtered on, so a forced refresh with the same
     * choice can be skipped.
     */
    public boolean showConsented = false;

    public PartnerAdapter(Context context, int filterFlags, GlobalVendorList source) {
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        // The initial capacity is sized to sortedVendors only; the list grows past it when
        // googleVendors are added.
        this.visible = new ArrayList<>(source.sortedVendors.size());
        // For example, filterFlags 3 gives mask 8. Java uses only the low five bits of the shift
        // distance, so 32 gives 1 again.
        this.filterMask = (1 << filterFlags);

        // Passing forceUpdate false makes this first build run whatever showConsented holds.
        refreshItems(false, false);
    }

    @Override
    public final int getItemCount() {
        return visible.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        final String bullet = "\u2022   ";
        final Object entry = visible.get(i);

        PartnerViewHolder partnerViewHolder = (PartnerViewHolder) holder;

        // The cast means visible may hold only VendorEntry objects.
        String text = bullet + ((VendorEntry) entry).name;
        partnerViewHolder.textView.setText(text);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.partners_dialog_listitem, parent, false);
        final TextView textView = view.findViewById(R.id.partner_listitem);

        final Typeface regularFont = AppCore.regularTypeface;
        if (regularFont != null) {
            textView.setTypeface(regularFont);
        }

        return new PartnerViewHolder(view, textView);
    }

    // With forceUpdate set, nothing happens while the filter stays the same
    public final void refreshItems(boolean consentFilter, boolean forceUpdate) {
        // Example: after refreshItems(true, true), a second refreshItems(true, true) returns at
        // once, while refreshItems(false, true) rebuilds.
        if (!forceUpdate || showConsented != consentFilter) {
            showConsented = consentFilter;

            visible.clear();

            // Mask 1 comes from filterFlags 0; consentFilter has no effect on the contents then,
            // though showConsented still records it.
            if (filterMask == 0x01) {
                // Mask 1: sortedVendors followed by googleVendors, unfiltered
                visible.addAll(source.sortedVendors);
                visible.addAll(source.googleVendors);

            } else if (consentFilter) {
                // Filter sortedVendors on 'legIntPurposeIds'
                for (VendorEntry vendor : (ArrayList<VendorEntry>) source.sortedVendors) {
                    // A vendor is kept when its bits include the mask bit; for example,
                    // legIntPurposeIds 6 passes with mask 4 but not with mask 8.
                    if ((vendor.legIntPurposeIds & filterMask) != 0) {
                        visible.add(vendor);
                    }
                }

            } else {
                // Filter sortedVendors on 'purposeIds'
                for (VendorEntry vendor : (ArrayList<VendorEntry>) source.sortedVendors) {
                    if ((vendor.purposeIds & filterMask) != 0) {
                        visible.add(vendor);
                    }
                }
            }

            // Notifies for the whole data set because the list was rebuilt from scratch.
            notifyDataSetChanged();
        }
    }
}
