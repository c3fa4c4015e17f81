/*
 * Handles back presses on the About page, and mode picks the behaviour. Mode 0 closes a visible
 * settings panel and disables the visibility controller. Any other mode looks up the consent
 * overlay in the parent layout and either hides its partner panel or steps its page back.
 */
package app.settings.about;

import app.consent.ui.ConsentOverlay;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2Layout;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

public final class AboutBackCallback extends OnBackPressedCallback {

    public final int mode;
    public final AboutPageV2Layout layout;

    public AboutBackCallback(AboutPageV2Layout layout, int mode) {
        // Starts disabled, so it receives back presses only after something enables it.
        super(false);
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
                if (layout.settingsPanel != null && layout.settingsPanel.getVisibility() == View.VISIBLE) {
                    layout.bindViews();
                    layout.settingsPanel.setVisibility(View.GONE);
                    layout.visibilityController.setEnabled(false);
                }
                break;
            default:
                // Casts the parent to ConstraintLayout, so a parent of another type throws
                // ClassCastException.
                ConstraintLayout layoutView = (ConstraintLayout) layout.getParent();
                if (layoutView != null) {
                    View overlay = layoutView.findViewById(R.id.webview_ad);
                    if (overlay != null) {
                        // A non-null info panel means the partner list is showing, so back closes
                        // it first; otherwise the overlay goes back one step.
                        if (((ConsentOverlay) overlay).infoPanel != null) {
                            ((ConsentOverlay) overlay).hidePartners();
                        } else {
                            ((ConsentOverlay) overlay).goBack(false);
                        }
                    }
                }
                break;
        }
    }
}
