package tasks;

import android.view.View;

import app.consent.ui.ConsentManager;
import app.dialog.AboutDialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2Layout;

import store.AdsConfigStore;

import ui.LevelCompleteFragment;

/**
 * The app's small Runnables, chosen by code: 9 shows the consent settings from the about page,
 * 10 is the back action of the level-end screen, 12 saves the level states, 13 waits for the
 * vendor list behind the about dialog, 14 dispatches the consent manager again.
 */
public final class AppRunnable implements Runnable {
    public final int code;
    public final Object target;

    public AppRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes other than 9, 10, 12, 13 and 14 do nothing.
        switch (code) {
            case 9:
                ((AboutPageV2Layout) target).tryShowAd();
                break;
            case 10:
                ((LevelCompleteFragment) target).requireActivity().onBackPressed();
                break;
            case 12:
                ((AdsConfigStore) target).saveLevelStates();
                break;
            case 13: {
                // Polls every 500 ms: once the vendor list is there the dialog closes and its task
                // runs; when the time is up the message replaces the placeholder.
                AboutDialog dialog = (AboutDialog) target;
                ConsentManager manager = ConsentManager.instance;
                if (manager != null && manager.vendorListSource.getVendorList() != null) {
                    // dismissAllowingStateLoss does not throw when the activity state is already
                    // saved.
                    dialog.dismissAllowingStateLoss();
                    if (dialog.pendingTask != null) {
                        dialog.pendingTask.run();
                    }
                } else if (--dialog.timeout > 0) {
                    // The counter drops before each check. A timeout of n gives n checks, n - 1 of
                    // them after a 500 ms wait, so 10 gives up after about 4.5 s.
                    dialog.handler.postDelayed(this, 500L);
                } else {
                    if (dialog.placeholderView != null) {
                        dialog.placeholderView.setVisibility(View.INVISIBLE);
                    }
                    if (dialog.messageView != null) {
                        dialog.messageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 14:
                ((ConsentManager) target).dispatch();
                break;
        }
    }
}
