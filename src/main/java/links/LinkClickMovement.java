/*
 * Routes a tap on a URL span in a text view to the listener instead of the default
 * LinkMovementMethod link handling; other touches keep the base behaviour.
 */
package links;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that hands a tapped link's URL to its listener instead of opening a browser.
 */
public class LinkClickMovement extends LinkMovementMethod {
	public final LinkClickListener listener;

	public LinkClickMovement(Context context, LinkClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The touch point is moved into text layout coordinates: the padding is taken off and
			// the scroll is added.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
			// Only the first span at the tapped character is reported, and returning true consumes
			// the release.
			if (links.length != 0) {
				listener.onUrlClick(links[0].getURL());
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
