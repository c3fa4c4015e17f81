package anim;

import android.animation.Animator;

import app.consent.ui.ConsentOverlay;

/**
 * Runs the overlay's step at the end of an animation; kind 1 removes the info panel that slid out.
 */
public final class AnimatorEndListener implements Animator.AnimatorListener {
	public final ConsentOverlay host;
	public final int kind;

	public AnimatorEndListener(ConsentOverlay consentOverlay, int kind) {
		this.host = consentOverlay;
		this.kind = kind;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Other kinds do nothing. A cancelled animation still reaches onAnimationEnd.
		switch (kind) {
			case 1:
				// infoPanel is read when the animation ends, so whichever panel is current at that
				// moment gets removed.
				host.removeView(host.infoPanel);
				host.infoPanel = null;
				return;
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
