/*
 * Click handler for the purposes page buttons. It first dismisses the overlay, then passes
 * consentData and the page number to SystemUtils.setAllowed: true for action 0 and false for any
 * other action.
 */
package app.consent.ui;

import util.SystemUtils;

import android.view.View;

public final class PageButtonClick implements View.OnClickListener {
	public final ConsentOverlay host;
	public final int position;
	public final int action;

	public PageButtonClick(ConsentOverlay consentOverlay, int position, int action) {
		this.action = action;
		this.host = consentOverlay;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		int position = this.position;
		ConsentOverlay consentOverlay = this.host;
		switch (action) {
			case 0: {
				consentOverlay.dismiss();
				SystemUtils.setAllowed(consentOverlay.consentData, position, true);
				return;
			}
			default: {
				consentOverlay.dismiss();
				SystemUtils.setAllowed(consentOverlay.consentData, position, false);
			}
		}
	}
}
