/*
 * Runs after the intro page's fade-out. It builds a PendingTask for page 4, which it either runs
 * at once or hands to ConsentManager along with a delayed follow-up.
 */
package app.consent.ui;

import android.view.View;
import android.view.animation.Animation;

import tasks.PendingTask;

public final class HideAfterDelayListener implements Animation.AnimationListener {
	public final ConsentOverlay host;
	public final View view;
	public final int pageType;

	public HideAfterDelayListener(ConsentOverlay view, ConsentOverlay consentOverlay) {
		this.host = consentOverlay;
		this.view = view;
		this.pageType = 4;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		View view = this.view;
		int pageType = this.pageType;
		// pageType is always 4, set by the constructor.
		PendingTask task = new PendingTask(this, pageType, 1);
		ConsentManager consentManager = ConsentManager.instance;
		if (consentManager == null) {
			task.run();
		}
		else {
			// The task is stored as pendingAction under the manager's lock before dispatch is
			// called. AppRunnable with code 14 is then posted on the view to run 650 ms later.
			synchronized (consentManager) {
				consentManager.pendingAction = task;
			}
			consentManager.dispatch();
			view.postDelayed(new tasks.AppRunnable(14, consentManager), 650L);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
