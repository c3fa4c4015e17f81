/*
 * Routes clicks from AdPartnersDialog's buttons by a fixed action code: 0 dismisses the dialog, 1
 * selects tab 1 and any other value selects tab 2.
 */
package app.dialog;

import android.view.View;

public final class PartnersButtonListener implements View.OnClickListener {
    public final int action;
    public final AdPartnersDialog dialog;

    public PartnersButtonListener(AdPartnersDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.selectTab(1);
                return;
            // Any code other than 0 and 1 lands here, so it selects the right tab.
            default:
                dialog.selectTab(2);
                return;
        }
    }
}
