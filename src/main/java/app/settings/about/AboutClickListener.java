/*
 * Handles clicks on About page controls, and action picks the behaviour. Action 0 closes the
 * settings panel or passes a back press on. Action 1 launches through SystemUtils with the
 * layout's context, and 2 and 3 open the delete-data and other-request dialogs. Any other value
 * opens the About dialog unless an ad is shown instead.
 */
package app.settings.about;

import app.consent.ui.ConsentManager;

import util.SystemUtils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.AboutDeleteDataDialog;
import app.dialog.AboutOtherRequestDialog;
import app.dialog.AboutDialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2Layout;

import util.AppUtils;

public final class AboutClickListener implements View.OnClickListener {

    public final int action;
    public final AboutPageV2Layout aboutLayout;

    public AboutClickListener(AboutPageV2Layout aboutLayout, int action) {
        this.action = action;
        this.aboutLayout = aboutLayout;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                // Matches mode 0 of AboutBackCallback, so the close button and system back act the
                // same on an open panel.
                if (aboutLayout.settingsPanel != null
                        && aboutLayout.settingsPanel.getVisibility() == View.VISIBLE) {
                    aboutLayout.bindViews();
                    aboutLayout.settingsPanel.setVisibility(View.GONE);
                    aboutLayout.visibilityController.setEnabled(false);
                } else if (aboutLayout.activity != null) {
                    aboutLayout.activity.onBackPressed();
                }
                break;
            case 1:
                SystemUtils.launch(aboutLayout.getContext());
                break;
            case 2:
                // Dialogs need a FragmentActivity host; when none is found in the layout's context
                // the click has no effect.
                FragmentActivity fragmentManagerAboutDelete = AppUtils.findHostActivity(aboutLayout);
                if (fragmentManagerAboutDelete != null) {
                    AboutDeleteDataDialog aboutDeleteDataDialog = new AboutDeleteDataDialog();
                    // The fragment tag tells the dialogs apart in the fragment manager.
                    aboutDeleteDataDialog.show(
                            fragmentManagerAboutDelete.getSupportFragmentManager(),
                            "AboutDeleteData");
                }
                break;
            case 3:
                FragmentActivity fragmentManagerAboutOther = AppUtils.findHostActivity(aboutLayout);
                if (fragmentManagerAboutOther != null) {
                    AboutOtherRequestDialog aboutOtherRequestDialog = new AboutOtherRequestDialog();
                    aboutOtherRequestDialog.show(
                            fragmentManagerAboutOther.getSupportFragmentManager(),
                            "AboutOtherReq");
                }
                break;
            default:
                // When tryShowAd returns true the ad takes the click, and no dialog or vendor-list
                // load happens.
                if (aboutLayout.tryShowAd()) {
                    return;
                }
                ConsentManager consentForMcp = ConsentManager.instance;
                // Starts a vendor list load only when a ConsentManager exists and has no list yet,
                // so a loaded list is not fetched again.
                if (consentForMcp != null && consentForMcp.vendorListSource.getVendorList() == null) {
                    ConsentManager.instance.vendorListSource.load(true);
                }
                FragmentActivity fragmentManagerAbout = AppUtils.findHostActivity(aboutLayout);
                if (fragmentManagerAbout != null) {
                    AboutDialog aboutDialog = new AboutDialog();
                    // The dialog is given a task built with code 9 and this layout before it is
                    // shown.
                    aboutDialog.pendingTask = new tasks.AppRunnable(9,
                            aboutLayout);
                    aboutDialog.show(
                            fragmentManagerAbout.getSupportFragmentManager(),
                            "AboutMCP");
                }
                break;
        }
    }
}
