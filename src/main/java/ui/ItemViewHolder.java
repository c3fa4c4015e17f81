package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.ItemHolder;

public final class ItemViewHolder extends ItemHolder {
    /**
     * Assigned by InfoAdapter.createHolder right after construction; null until then.
     */
    public ConstraintLayout itemLayout;
    public ItemViewHolder(View view) {
        super(view);
    }
}
