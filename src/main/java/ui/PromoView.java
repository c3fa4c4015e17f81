package ui;

import android.view.View;

import androidx.activity.b_2;

/**
 * The level end screen's root view, GameEndLayout or
 * GameEndPromoLayout: its type (1 default, 2 rating, 3 promo), the second arrangement, and the
 * screen's back action.
 */
public interface PromoView {

    void setLayoutType(int type);

    void setLandscape(boolean landscape);

    void setDismissCallback(b_2 dismissCallback);

    View asView();
}
