package app.dialog2;

import appdialog.BaseDialogFragment;
import appdialog.DialogParams;

import app.consent.ui.ConsentHelper;
import app.consent.ui.ConsentOverlay;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.H_2;

import com.google.android.gms.internal.ads.ew;

import app.work.AppCore;

import theme.ColorResolver;

/**
 * Asks whether to discard unsaved changes; controller must be assigned before a button is clicked.
 */
public class UnsavedDialog extends BaseDialogFragment {
    public ConsentOverlay controller = null;

    /**
     * Both listeners are bound to this dialog when it is constructed, before createDialog runs.
     */
    public final UnsavedClickListener discardListener = new UnsavedClickListener(this, 0);
    public final UnsavedClickListener keepListener = new UnsavedClickListener(this, 1);

    @Override
    public final Dialog createDialog() {
        final ew builder = new ew(requireActivity());
        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        final View dialog = inflater.inflate(R.layout.unsaved_dialog, null);
        if (dialog != null) {
            ConsentHelper.getInstance();

            dialog.setBackgroundColor(ColorResolver.resolveColor(R.attr.commonsBackground, dialog.getContext().getTheme()));

            final TextView textView1 = dialog.findViewById(R.id.unsaved_header);
            final Typeface face = AppCore.boldTypeface;

            if (textView1 != null) {
                textView1.setText(R.string.UnsavedHeader);

                if (face != null) {
                    textView1.setTypeface(face);
                }
            }

            final TextView textView2 = dialog.findViewById(R.id.unsaved_text);
            final Typeface face2 = AppCore.regularTypeface;

            if (textView2 != null) {
                textView2.setText(R.string.UnsavedText);

                if (face2 != null) {
                    textView2.setTypeface(face2);
                }
            }

            final AppCompatButton button1 = dialog.findViewById(R.id.unsaved_discard);

            if (button1 != null) {
                button1.setOnClickListener(discardListener);

                button1.setText(R.string.UnsavedDiscard);

                if (face != null) {
                    button1.setTypeface(face);
                }
            }

            final AppCompatButton button2 = dialog.findViewById(R.id.unsaved_keep);

            if (button2 != null) {
                button2.setOnClickListener(keepListener);

                button2.setText(R.string.UnsavedKeep);

                // The keep button uses the bold face, same as the header and discard button.
                if (face != null) {
                    button2.setTypeface(face);
                }
            }
        }

        ((DialogParams) builder.n).contentView = dialog;

        final Dialog dialog1 = builder.d();

        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);

        // Kept in step with the built dialog so the fragment and its dialog agree on
        // cancelability.
        cancelable = true;

        final Dialog current = this.dialog;
        if (current != null) {
            current.setCancelable(true);
        }

        return dialog1;
    }

    @Override
    public final void show(H_2 fm, String tag) {
        // Skips showing when fm.G() is true; a fixed tag replaces the given one.
        if (!fm.G()) {
            super.show(fm, "UnsavedDialog");
        }
    }
}
