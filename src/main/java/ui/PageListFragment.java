/*
 * Hosts a vertical RecyclerView that keeps the current word in view. onCreateView inflates the
 * layout. onViewCreated attaches a layout manager, a drawable divider and the adapter (if it was
 * assigned beforehand), and records a scroll offset of a quarter of the screen height. onResume
 * then scrolls positionState.currentWord to that offset from the list's top. adapter and
 * positionState are public fields set from outside, and a null state or negative current word
 * skips the scroll.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import questions.TileRenderer;
import gameplay.GameController;
import display.ScreenMetrics;

public class PageListFragment extends Fragment {
    public RecyclerView recyclerView = null;
    public LinearLayoutManager layoutManager = null;
    public GameController positionState = null;
    public TileRenderer adapter = null;
    public int scrollOffset = 0;

    @Override
    public final void onResume() {
        super.onResume();
        //Update scroll position
        if (this.recyclerView != null && this.positionState != null && this.positionState.currentWord >= 0) {
            LinearLayoutManager manager = this.layoutManager;
            manager.scrollToPositionWithOffset(this.positionState.currentWord, this.scrollOffset);
            //Invalidate list
            this.recyclerView.invalidate();
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = this.getContext();
        // Without a context no setup happens, so recyclerView stays null and onResume skips the
        // scroll as well.
        if (context == null)
            return;
        //Build recycler view
        this.recyclerView = (RecyclerView) view.findViewById(R.id.info_recycler_view);
        this.layoutManager = new LinearLayoutManager(context);

        this.recyclerView.setLayoutManager(this.layoutManager);
        //Add divider to the list
        DividerItemDecoration itemSeparator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.info_item_separator);
        // A null divider drawable stops view setup with an IllegalArgumentException.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        itemSeparator.setDrawable(drawable);
        this.recyclerView.addItemDecoration(itemSeparator);
        //Set adapter for the list view
        if (adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
        }

        // For example, a height of 2000 gives an offset of 500, placing the current word a quarter
        // screen below the list's top.
        this.scrollOffset = ScreenMetrics.get(context).height / 4;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        //Build list view
        return layoutInflater.inflate(R.layout.info_list_layout, viewGroup, false);
    }


}
