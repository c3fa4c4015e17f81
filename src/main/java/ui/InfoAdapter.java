/*
 * RecyclerView adapter for an info list. onCreateViewHolder inflates a row, applies the regular
 * typeface from AppFonts to its name and subtype text, and links the row to its holder through
 * setTag and the shared click listener. onBindViewHolder fills the name and icon by position from
 * the InfoItems arrays. The public context and clickListener fields must be set before rows are
 * created.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import content.InfoItems;
import ui.AppFonts;
import listener.OnItemClickListener;

public final class InfoAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener clickListener;

    @Override
    public final int getItemCount() {
        // Reports no rows, so onBindViewHolder is never called through this adapter as written.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // position indexes InfoItems.titles and InfoItems.icons in parallel, so both arrays need
        // an entry at every bound position.
        ItemViewHolder viewHolder2 = (ItemViewHolder) viewHolder;
        ((TextView) viewHolder2.itemLayout.findViewById(R.id.info_name_view)).setText(InfoItems.titles[position]);
        ((ImageView) viewHolder2.itemLayout.findViewById(R.id.info_icon_view)).setImageResource(InfoItems.icons[position]);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        ConstraintLayout linearLayout = (ConstraintLayout) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.info_list_item, recyclerView, false);
        ((TextView) linearLayout.findViewById(R.id.info_name_view)).setTypeface(AppFonts.get(this.context).regularTypeface);
        ((TextView) linearLayout.findViewById(R.id.info_subtype_view)).setTypeface(AppFonts.get(this.context).regularTypeface);
        ItemViewHolder viewHolder = new ItemViewHolder(linearLayout);
        viewHolder.itemLayout = linearLayout;
        // The shared click listener receives only the tapped View, and the tag lets it reach that
        // row's holder.
        linearLayout.setTag(viewHolder);
        linearLayout.setOnClickListener(this.clickListener);
        return viewHolder;
    }
}
