package grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Een item van een grid.
 */
public abstract class GridItemView extends View{

	/**
	 * Positie van dit item.
	 */
	public int position;
	/**
	 * State of the cell.
	 */
	public int state;
	/**
	 * Teken elementen.
	 * De verschillende teken-eigenschappen.
	 */
	public GridPaints paints = null;

	/**
	 * Position, state and paints are set by the adapter on bind, not here.
	 */
	public GridItemView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
