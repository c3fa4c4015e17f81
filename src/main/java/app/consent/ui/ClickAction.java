/*
 * Turns a click into one of three ConsentOverlay actions chosen by the stored code. Code 0 closes
 * the info panel, code 1 accepts from the intro page, and any other code goes back a page.
 */
package app.consent.ui;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {
	public final ConsentOverlay host;
	public final int action;

	public ClickAction(ConsentOverlay consentOverlay, int action) {
		this.action = action;
		this.host = consentOverlay;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		ConsentOverlay consentOverlay = this.host;
		switch (action) {
			case 0:
				consentOverlay.hidePartners();
				return;
			case 1: {
				ConsentManager consentManager = ConsentManager.instance;
				if (consentManager != null) {
					consentOverlay.getClass();
					// Consent is recorded only when the manager exists and the low four bits of
					// its state are not 2. Either way, the page still closes.
					if ((consentManager.consentState & 0xf) != 2) {
						consentManager.updateConsent(1, 0);
					}
				}
				// History is reset to page 4 alone before the fade. HideAfterDelayListener then
				// carries on with page 4 once the fade ends.
				ArrayList arrayList = consentOverlay.history;
				arrayList.clear();
				arrayList.add(4);
				Animation loadAnimation = AnimationUtils.loadAnimation(consentOverlay.getContext(), R.anim.mcp_fade_out);
				loadAnimation.setAnimationListener(new HideAfterDelayListener(consentOverlay, consentOverlay));
				consentOverlay.removeCurrentView(loadAnimation);
				return;
			}
			default:
				consentOverlay.goBack(false);
		}
	}
}
