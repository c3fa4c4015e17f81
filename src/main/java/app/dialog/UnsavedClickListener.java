/*
 * Handles UnsavedDialog's two buttons through the dialog's ConsentOverlay controller. Action 0
 * dismisses the controller, calls SystemUtils.setAllowed on its consentData with 2 and false, then
 * closes the dialog. Any other action calls controller.goBack(true), then closes the dialog.
 */
package app.dialog;

import util.SystemUtils;

import android.view.View;

public final class UnsavedClickListener implements View.OnClickListener {
    public final int action;
    public final UnsavedDialog owner;

    public UnsavedClickListener(UnsavedDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // controller is dereferenced without a check, so it must be assigned before either
                // button can be tapped.
                owner.controller.dismiss();
                SystemUtils.setAllowed(owner.controller.consentData, 2, false);
                owner.dismiss();

                return;
            default:
                owner.controller.goBack(true);
                owner.dismiss();

                return;
        }
    }
}
