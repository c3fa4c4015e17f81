/*
 * Before each measure pass, asks the adapter to rebuild its paints from the current context, so
 * the items measured and drawn next see fresh paints.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Grid;

import grid.GridAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class LevelListRecyclerView extends RecyclerView {

    public LevelListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // A non-GridAdapter fails the cast. This catch also swallows any exception from
            // refreshPaints, and measuring continues either way.
            try {
                ((GridAdapter) adapter).refreshPaints(getContext());
            } catch (Exception e) {
                Log.e("LevelList", "Wrong adapter type");
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
