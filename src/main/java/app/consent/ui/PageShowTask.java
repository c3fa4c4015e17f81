/*
 * Runnable posted by requestPage to show a page once the current call has returned. The page-enter
 * animation is used only when animate is true.
 */
package app.consent.ui;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class PageShowTask implements Runnable {
	public final boolean animate;
	public final int pageType;
	public final ConsentOverlay host;
	public final Context context;

	public PageShowTask(ConsentOverlay consentOverlay, int pageType, boolean animate, Context context) {
		this.host = consentOverlay;
		this.pageType = pageType;
		this.animate = animate;
		this.context = context;
	}

	@Override
	public final void run() {
		ConsentOverlay consentOverlay = this.host;
		Animation loadAnimation = null;
		if (animate) {
			consentOverlay.getClass();
			// The animation is loaded from the context captured when the task was posted. showPage
			// only adds the view, so this page is not pushed to history.
			loadAnimation = AnimationUtils.loadAnimation(context, R.anim.mcp_page_enter);
		}
		consentOverlay.showPage(pageType, loadAnimation);
	}
}
