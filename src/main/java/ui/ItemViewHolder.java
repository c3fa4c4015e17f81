package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned by InfoAdapter.onCreateViewHolder right after construction; null until then.
     */
    public ConstraintLayout itemLayout;
    public ItemViewHolder(View view) {
        super(view);
    }
}
