package app.consent.ui;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

/**
 * The app's back-key callback: kind 1 steps back inside the consent overlay of the start page. It starts disabled; AppCore.showOverlay enables it.
 */
public final class OverlayBackCallback extends OnBackPressedCallback {

    public final Object target;
    public final int kind;

    public OverlayBackCallback(Object target, int kind) {
        // Starts disabled, so the normal back action applies until the overlay shows.
        super(false);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        // target must be a StartPage. kind is not read, so every instance acts the same.
        View root = ((StartPage) target).findViewById(R.id.root);
        View overlay = root == null ? null : root.findViewById(R.id.webview_ad);
        // With no overlay in the tree the press is consumed and does nothing.
        if (overlay != null) {
            // An open info panel is closed first, else the overlay goes one page back.
            if (((ConsentOverlay) overlay).infoPanel != null) {
                ((ConsentOverlay) overlay).hidePartners();
            } else {
                ((ConsentOverlay) overlay).goBack(false);
            }
        }
    }
}
