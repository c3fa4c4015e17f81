package grid;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Grid.LevelListItem;

/**
 * Adapter-houder voor level menu kaarten (klassieke modus).
 *
 */
public final class StandardViewHolder extends RecyclerView.ViewHolder implements StateListener{

	public LevelListItem itemView;

	public StandardViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Stelt de toestand in voortgang voor de weergave.
	 */
	@Override
	public final void setState(int state) {
		// Skips the redraw when the state has not changed.
		if(itemView.state == state)return;

		itemView.state = state;
		// The redraw goes through super.itemView, not through this holder's itemView field.
		super.itemView.invalidate();
	}

}
