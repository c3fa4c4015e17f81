/*
 * Builds a cancelable about dialog from the about_dialog layout, styling its close button, message
 * and consent text with AppCore's bold and regular typefaces when they are loaded. onCreateDialog
 * checks connectivity once. When offline it sets consentMissing, hides the placeholder and reveals
 * the message view; when online it posts showRunnable to the handler with a 500 ms delay. Both the
 * close button and onDestroy invoke closeListener, so its click handling also runs when the
 * fragment is destroyed.
 */
package app.dialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import base.BaseDialogFragment;
import android.os.Bundle;

import app.consent.ui.ConsentHelper;

import network.NetworkState;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

import ui.PromoClickListener;

import app.work.AppCore;

import theme.ColorResolver;

public class AboutDialog extends BaseDialogFragment {
    private static final String LOG_TAG = "AboutMCP";

    private static final int IGNORE_TIMEOUT = 11;

    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that constructs
     * the dialog; onCreateDialog posts showRunnable on it.
     */
    public final Handler handler = new Handler();
    public final PromoClickListener closeListener = new PromoClickListener(2, this);
    public int timeout = IGNORE_TIMEOUT;
    /**
     * Set to true only in onCreateDialog when no connection is reported; nothing shown here resets
     * it.
     */
    public boolean consentMissing = false;
    public Runnable pendingTask = null;

    /**
     * Captured from the inflated layout so they outlive onCreateDialog; each stays null if the
     * layout lacks its id.
     */
    public TextView messageView = null;
    public View placeholderView = null;

    public final tasks.AppRunnable showRunnable = new tasks.AppRunnable(13, this);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Inflated with a null parent because the AlertDialog supplies the window, so the XML
        // root's layout params are not applied.
        final View dialog = inflater.inflate(R.layout.about_dialog, null);
        if (dialog != null) {
            // The returned instance is not used here.
            ConsentHelper.getInstance();

            messageView = dialog.findViewById(R.id.about_dialog_message);
            placeholderView = dialog.findViewById(R.id.about_dialog_placeholder);

            // Resolves the commonsBackground theme attribute against this view's theme, so the
            // background follows the active theme.
            dialog.setBackgroundColor(ColorResolver.resolve(R.attr.commonsBackground, dialog.getContext().getTheme()));

            final AppCompatButton button = dialog.findViewById(R.id.about_dialog_close);

            if (button != null) {
                button.setOnClickListener(closeListener);

                button.setText(R.string.AboutClose);

                final Typeface boldFont = AppCore.boldTypeface;
                if (boldFont != null) {
                    button.setTypeface(boldFont);
                }
            }

            // Typefaces can be null before AppCore sets them; the layout's default font then stays
            // in place.
            final TextView textView1 = messageView;
            final Typeface regularFont = AppCore.regularTypeface;

            if (textView1 != null) {
                textView1.setText(R.string.AboutBlockedW);

                if (regularFont != null) {
                    textView1.setTypeface(regularFont);
                }
            }

            final TextView textView2 = dialog.findViewById(R.id.about_dialog_consent);
            final Typeface boldFont = AppCore.boldTypeface;

            if (textView2 != null) {
                textView2.setText(R.string.AboutMissingCons);

                if (boldFont != null) {
                    textView2.setTypeface(boldFont);
                }
            }
        }

        builder.setView(dialog);

        final Dialog dialog1 = builder.create();

        // Cancelable is set on the new dialog, on the fragment and on any dialog the fragment
        // already holds, so back presses and outside taps close it.
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);

        setCancelable(true);

        final Dialog current = getDialog();
        if (current != null) {
            current.setCancelable(true);
        }

        // Offline: the message replaces the placeholder at once, and INVISIBLE keeps the
        // placeholder's space in the layout so nothing shifts.
        if (!NetworkState.get(getContext()).isConnected()) {
            consentMissing = true;

            if (placeholderView != null) {
                placeholderView.setVisibility(View.INVISIBLE);
            }

            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
            }
        } else {
            // Online: the post happens before the dialog is returned, so showRunnable may run
            // before or after the dialog is on screen.
            handler.postDelayed(showRunnable, 500L);
        }

        return dialog1;
    }

    @Override
    public final void show(FragmentManager fm, String tag) {
        // Skips showing when fm.isStateSaved() is true; the given tag is ignored in favour of LOG_TAG.
        if (!fm.isStateSaved()) {
            super.show(fm, LOG_TAG);
        }
    }

    @Override
    public final void onDestroy() {
        // The fragment's own destroy step runs first.
        super.onDestroy();

        // closeListener receives a null view here, so its onClick has to cope without one.
        closeListener.onClick(null);
    }
}
