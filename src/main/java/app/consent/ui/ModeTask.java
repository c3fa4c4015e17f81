/*
 * Overlay action deferred through a Handler. Code 0 dismisses the overlay, and any other code
 * navigates to page 3 and records it in history.
 */
package app.consent.ui;

public final class ModeTask implements Runnable {
	public final int action;
	public final ConsentOverlay host;

	public ModeTask(ConsentOverlay consentOverlay, int action) {
		this.action = action;
		this.host = consentOverlay;
	}

	@Override
	public final void run() {
		int action = this.action;
		ConsentOverlay consentOverlay = this.host;
		switch (action) {
			case 0:
				consentOverlay.dismiss();
				return;
			default:
				consentOverlay.navigateTo(3);
		}
	}
}
