package actions;

import android.view.View;

import app.consent.ui.ConsentOverlay;
import app.consent.GlobalVendorList;

import com.solmevel.mcp.consent.Layouts.AdPersonalLayout;

import util.SystemUtils;

/**
 * Page 4 buttons: action 0 accepts everything, any other value rejects everything; both store the
 * choice as made on screen 4 and close the overlay.
 */
public final class PersonalButtonClick implements View.OnClickListener {
	public final AdPersonalLayout layout;
	public final int action;

	public PersonalButtonClick(AdPersonalLayout layout, int action) {
		this.layout = layout;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		// The vendor list is read from the overlay before dismiss, so the choice is stored against
		// that list after the overlay closes.
		ConsentOverlay consentOverlay = layout.consentHost;
		GlobalVendorList consentData = consentOverlay.consentData;
		consentOverlay.dismiss();
		// Any action other than 0, negative values included, rejects. Rejecting first denies every
		// registered id; accepting leaves the ids as they are.
		switch (action) {
			case 0:
				SystemUtils.setAllowed(consentData, 4, true);
				return;
			default:
				consentData.idFactory.denyAll();
				SystemUtils.setAllowed(consentData, 4, false);
		}
	}
}
