/*
 * Handles the system splash screen's exit. It resizes the activity's own splash icon control to a
 * square as wide as the system icon so the two line up. It then removes the system splash view.
 * Finally it applies ColorResolver to the provider activity, but only when the holder's view id
 * exists in that activity.
 */
package app.ads.preload;

import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import base.AppActivity;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import theme.ColorResolver;

import splash.SplashCallbackHolder;

public final class SplashExitListener
        implements SplashScreen.OnExitAnimationListener {

    public final AppActivity hostActivity;
    public final SplashCallbackHolder callbackHolder;

    public SplashExitListener(AppActivity hostActivity, SplashCallbackHolder callbackHolder) {
        this.hostActivity = hostActivity;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView splashScreenView) {
        AppActivity activity = this.hostActivity;
        final SplashCallbackHolder callbackHolder = this.callbackHolder;
        int controlId =
                R.id.splash_icon_control;
        View spinner = activity.findViewById(controlId);
        if (spinner != null) {
            View iconView = splashScreenView.getIconView();
            if (iconView != null) {
                ViewGroup.LayoutParams layoutParams = spinner.getLayoutParams();
                int width = iconView.getWidth();

                // Height also takes the icon width so the control stays square; a 192 px wide icon
                // gives a 192 by 192 control.
                layoutParams.width = width;
                layoutParams.height = width;
                spinner.requestLayout();
            }
        }
        // An exit listener must remove the splash view itself, or it stays on top of the activity.
        splashScreenView.remove();
        boolean canRemove = false;
        // With no provider the colour step is skipped, since there is no activity to search for
        // the view id.
        if (((ActivityProvider) callbackHolder.provider) != null) {
            canRemove =
                    ((ActivityProvider) callbackHolder.provider).getActivity()
                            .findViewById(callbackHolder.viewId)
                            != null;
        }
        if (canRemove) {
            ColorResolver.apply(
                    ((ActivityProvider) callbackHolder.provider).getActivity());
        }
    }


}
