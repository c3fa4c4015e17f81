/*
 * Asks the user about unsaved changes, using the unsaved_dialog layout with a header, body text,
 * and discard and keep buttons. The buttons forward to UnsavedClickListener instances that act on
 * the ConsentOverlay held in controller and then dismiss this dialog, so controller has to be
 * assigned before the user can tap either button. Text is styled with AppCore's typefaces when
 * they are loaded, and the dialog can be cancelled with the back button or an outside tap.
 */
package app.dialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import base.BaseDialogFragment;
import android.os.Bundle;

import app.consent.ui.ConsentHelper;
import app.consent.ui.ConsentOverlay;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

import app.work.AppCore;

import theme.ColorResolver;

public class UnsavedDialog extends BaseDialogFragment {
    /**
     * Not set here; the code that shows the dialog assigns it, and both button actions read it.
     */
    public ConsentOverlay controller = null;

    /**
     * Both listeners are bound to this dialog when it is constructed, before onCreateDialog runs.
     */
    public final UnsavedClickListener discardListener = new UnsavedClickListener(this, 0);
    public final UnsavedClickListener keepListener = new UnsavedClickListener(this, 1);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Inflated with a null parent because the AlertDialog supplies the window.
        final View dialog = inflater.inflate(R.layout.unsaved_dialog, null);
        if (dialog != null) {
            // The returned instance is not used here.
            ConsentHelper.getInstance();

            dialog.setBackgroundColor(ColorResolver.resolve(R.attr.commonsBackground, dialog.getContext().getTheme()));

            final TextView textView1 = dialog.findViewById(R.id.unsaved_header);
            // The bold face is reused for the header and both buttons; a null face leaves the
            // layout's font in place.
            final Typeface face = AppCore.boldTypeface;

            if (textView1 != null) {
                textView1.setText(R.string.UnsavedHeader);

                if (face != null) {
                    textView1.setTypeface(face);
                }
            }

            final TextView textView2 = dialog.findViewById(R.id.unsaved_text);
            // The body text alone uses the regular face.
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

                if (face != null) {
                    button2.setTypeface(face);
                }
            }
        }

        builder.setView(dialog);

        final Dialog dialog1 = builder.create();

        // Cancelling by back or an outside tap closes the dialog without running either listener,
        // so no controller action happens.
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);

        setCancelable(true);

        final Dialog current = getDialog();
        if (current != null) {
            current.setCancelable(true);
        }

        return dialog1;
    }

    @Override
    public final void show(FragmentManager fm, String tag) {
        // Skips showing when fm.isStateSaved() is true; a fixed tag replaces the given one.
        if (!fm.isStateSaved()) {
            super.show(fm, "UnsavedDialog");
        }
    }
}
