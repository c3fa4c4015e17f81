package androidx.fragment.app;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.consent.ui.ConsentOverlay;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

/**
 * The app's back-key callback that R8 placed here: kind 1 steps back inside the consent overlay of
 * the start page. It starts disabled; AppCore.showOverlay enables it.
 */
public final class B_2 extends OnBackPressedCallback {

    public final Object target;
    public final int kind;

    public B_2(Object target, int kind) {
        super(false);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        View root = ((StartPage) target).findViewById(R.id.root);
        View overlay = root == null ? null : root.findViewById(R.id.webview_ad);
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
