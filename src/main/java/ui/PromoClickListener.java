package ui;

import android.view.View;

import app.dialog.AboutDialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts.GameEndPromoLayout;

import links.Links;

import util.SystemUtils;

/**
 * Clicks on the level end screen's promo block and the about dialog's close button, by kind:
 * 0 the promo arrow runs the screen's back action, 1 the promo banner opens the promoted game,
 * 2 closes the about dialog (also called with a null view when the dialog is destroyed).
 */
public final class PromoClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PromoClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GameEndPromoLayout layout = (GameEndPromoLayout) target;
                // With no promoAction set, the arrow click does nothing.
                if (layout.promoAction != null) {
                    layout.promoAction.run();
                }
                break;
            }
            case 1:
                SystemUtils.openUrl(((GameEndPromoLayout) target).getContext(), Links.urls[0]);
                break;
            case 2: {
                AboutDialog dialog = (AboutDialog) target;
                // The pending show is cancelled first, so it cannot run after the dialog is
                // closed.
                dialog.handler.removeCallbacks(dialog.showRunnable);
                // With a null view only the pending show is cancelled and dismiss is skipped.
                if (view != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
