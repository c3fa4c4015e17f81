package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import app.consent.ui.ConsentOverlay;

import consent.list.ConsentListAdapter;

import links.LinkClickMovement;

/**
 * Base of the consent list pages: the overlay that hosts the page, its link movement and the row
 * adapter. The rows draw their own arrows and backgrounds, so the list has no indicator or divider.
 */
public class ExpandableLayout extends ExpandableListView {
	/**
	 * All three start null and are set from outside; this class never assigns them.
	 */
	public ConsentOverlay overlay = null;
	public LinkClickMovement style = null;
	public ConsentListAdapter adapter = null;

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGroupIndicator(null);
		setDivider(null);
	}
}
