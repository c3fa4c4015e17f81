package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import adapter.PageAdapter;
import recycler.ItemDivider;
import state.SelectionState;
import widget.ScreenMetrics;

public class PageListFragment extends o_2 {
    public RecyclerView recyclerView = null;
    public LinearLayoutManager layoutManager = null;
    public SelectionState positionState = null;
    public PageAdapter adapter = null;
    public int scrollOffset = 0;

    @Override
    public final void A() {
        this.N = true;
        //Update scroll position
        if (this.recyclerView != null && this.positionState != null && this.positionState.position >= 0) {
            LinearLayoutManager manager = this.layoutManager;
            // Sets the pending scroll position and offset directly, so the selected row lands a
            // quarter of the screen below the top.
            manager.w = this.positionState.position;
            manager.x = this.scrollOffset;
            LinearLayoutManager.SavedState savedState = manager.y;
            if (savedState != null) {
                // Clearing the saved anchor stops a restored state from overriding the pending
                // position.
                savedState.l = -1;
            }
            // Requests a new layout so the pending position takes effect.
            manager.g0();
            //Invalidate list
            this.recyclerView.invalidate();
        }
    }


    @Override
    public final void E(View view) {
        Context context = this.k();
        // Returns without building the list when the fragment is detached.
        if (context == null)
            return;
        //Build recycler view
        this.recyclerView = (RecyclerView) view.findViewById(R.id.info_recycler_view);
        this.layoutManager = new LinearLayoutManager();

        this.recyclerView.setLayoutManager(this.layoutManager);
        //Add divider to the list
        ItemDivider itemSeparator = new ItemDivider(context);
        Drawable drawable = context.getResources().getDrawable(R.drawable.info_item_separator);
        if (drawable == null) {
            // Fails early rather than giving the divider a null drawable.
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        itemSeparator.drawable = drawable;
        this.recyclerView.f(itemSeparator);
        //Set adapter for the list view
        if (adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
        }

        // A quarter of the measured screen size; for example a size of 1920 gives an offset of
        // 480.
        this.scrollOffset = ScreenMetrics.getInstance(context).size / 4;
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        //Build list view
        return layoutInflater.inflate(R.layout.info_list_layout, viewGroup, false);
    }


}
