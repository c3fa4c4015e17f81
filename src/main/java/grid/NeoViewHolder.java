/*
 * Holds a NeoLevelListItem and redraws it when its state changes; setState skips equal states and
 * needs the itemView field that GridAdapter.onCreateViewHolder sets.
 */
package grid;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Grid.NeoLevelListItem;

public final class NeoViewHolder extends RecyclerView.ViewHolder implements StateListener {

	public NeoLevelListItem itemView;

	public NeoViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Stelt de toestand in voortgang voor de weergave.
	 */
	@Override
	public final void setState(int state) {
		if(itemView.state == state)return;
		itemView.state = state;
		super.itemView.invalidate();
	}

}
