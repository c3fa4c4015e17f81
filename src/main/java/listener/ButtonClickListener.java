package listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Click on a page button, by the action code: 2 closes the target page (back).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Context context;
    public final Object target;
    /**
     * Codes other than 2 are ignored.
     */
    public final int action;

    public ButtonClickListener(Context context, Object target, int action) {
        this.context = context;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // For action 2 the target must be an Activity, or the cast throws.
            case 2:
                ((Activity) target).finish();
                break;
        }
    }
}
