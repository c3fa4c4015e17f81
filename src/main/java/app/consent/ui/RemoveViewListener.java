/*
 * Runs when navigateTo's enter animation ends. It restores the overlay background from the theme
 * and detaches the page that was current before navigation started.
 */
package app.consent.ui;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.view.View;
import android.view.animation.Animation;

import theme.ColorResolver;

public final class RemoveViewListener implements Animation.AnimationListener {
	public final View view;
	public final ConsentOverlay host;

	public RemoveViewListener(ConsentOverlay consentOverlay, View view) {
		this.host = consentOverlay;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ConsentOverlay consentView = this.host;
		consentView.setBackgroundColor(ColorResolver.resolve(R.attr.mcpOverlayBackground, consentView.getContext().getTheme()));
		View view = this.view;
		// The stored view is null when navigation began with no page shown. In that case only the
		// background is reset.
		if (view != null) {
			consentView.removeView(view);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
