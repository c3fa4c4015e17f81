package actions;

import android.view.View;
import android.view.ViewParent;

import app.consent.ui.ConsentOverlay;

/**
 * Page 4 settings button: finds the overlay above the button and opens the purposes page (2).
 */
public final class SettingsButtonClick implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		ViewParent parent = view.getParent();
		// Walks up the parents to the nearest ConsentOverlay; if there is none, the click does
		// nothing.
		while (parent != null && !(parent instanceof ConsentOverlay)) {
			parent = parent.getParent();
		}
		if (parent != null) {
			((ConsentOverlay) parent).navigateTo(2);
		}
	}
}
