/*
 * Holds a row view and the text view found in it, so binding sets the row text without another
 * lookup.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class PartnerViewHolder extends ViewHolder {
    public final TextView textView;

    public PartnerViewHolder(View view, final TextView text) {
        super(view);
        this.textView = text;
    }
}
