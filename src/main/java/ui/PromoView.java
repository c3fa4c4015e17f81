package ui;

import android.view.View;

import tasks.AppRunnable;

/**
 * The level end screen's root view, GameEndLayout or
 * GameEndPromoLayout: its type (1 default, 2 rating, 3 promo), the second arrangement, and the
 * screen's back action.
 */
public interface PromoView {

    void setLayoutType(int type);

    void setLandscape(boolean landscape);

    void setDismissCallback(AppRunnable dismissCallback);

    /**
     * The same object as a View, so callers can add it to a layout without a cast.
     */
    View asView();
}
