/*
 * Gives access to a host activity, an int state, and a dismiss hook.
 */
package app.ads.preload;

import base.AppActivity;

public interface ActivityProvider {
    AppActivity getActivity();
    int getState();
    void onDismiss();
}
