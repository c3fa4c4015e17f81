/*
 * Shows ad partners from a GlobalVendorList in a cancelable dialog built from the partners_dialog
 * layout. Callers set partners, filterFlags and mode before the dialog is created, because
 * onCreateDialog passes them straight into a new PartnerAdapter. In mode 3 two tab buttons become
 * visible, each wired to a PartnersButtonListener that calls selectTab, while the accept button's
 * listener dismisses the dialog. selectTab moves the highlight between the buttons, asks the
 * adapter to refilter and writes the visible count into the title.
 */
package app.dialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import base.BaseDialogFragment;
import android.os.Bundle;

import app.consent.ui.ConsentHelper;

import app.consent.GlobalVendorList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.work.AppCore;

import theme.ColorResolver;

public class AdPartnersDialog extends BaseDialogFragment {
    private static final String LOG_TAG = "AdPartnersDialog";

    public static final int DEFAULT_MODE = 0;

    /**
     * Must be non-null before onCreateDialog runs, because PartnerAdapter reads
     * source.sortedVendors in its constructor.
     */
    public GlobalVendorList partners = null;
    public PartnerAdapter adapter = null;

    public TextView titleView = null;
    public AppCompatButton leftButton = null;
    public AppCompatButton rightButton = null;

    /**
     * Replaced in onCreateDialog with the PartnerTitle string and used by selectTab as the prefix
     * for the vendor count.
     */
    public String title = "";

    // Bit position the adapter filters vendors on
    public int filterFlags;

    // Mode 3 shows the two tab buttons
    public int mode;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = requireActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();

        final View dialog = inflater.inflate(R.layout.partners_dialog, null);
        if (dialog != null) {
            ConsentHelper.getInstance();

            titleView = dialog.findViewById(R.id.partners_dialog_title);
            leftButton = dialog.findViewById(R.id.partners_dialog_left);
            rightButton = dialog.findViewById(R.id.partners_dialog_right);

            // Kept in a field so selectTab can rebuild the header; for example, twelve visible
            // vendors give the title followed by " (12)".
            title = dialog.getResources().getString(R.string.PartnerTitle);

            dialog.setBackgroundColor(ColorResolver.resolve(R.attr.commonsBackground, dialog.getContext().getTheme()));

            final TextView header = titleView;
            final Typeface boldFont = AppCore.boldTypeface;
            if (header != null) {
                // This text stays only when mode is 1; in every other mode selectTab(1) below
                // replaces it with the title and count.
                header.setText(R.string.Exceptions_header);

                if (boldFont != null) {
                    header.setTypeface(boldFont);
                }
            }

            final AppCompatButton button = dialog.findViewById(R.id.partners_dialog_accept);

            final PartnersButtonListener clickListener = new PartnersButtonListener(this, 0);
            if (button != null) {
                button.setOnClickListener(clickListener);

                button.setText(R.string.PartnersClose);

                if (boldFont != null) {
                    button.setTypeface(boldFont);
                }
            }

            final Context context = getContext();

            // filterFlags is a bit position, so 0 gives mask 1, which the adapter treats as
            // show-all.
            adapter = new PartnerAdapter(context, filterFlags, partners);

            // Not null-checked, so the layout must contain partners_dialog_list.
            final RecyclerView view = dialog.findViewById(R.id.partners_dialog_list);

            view.setLayoutManager(new LinearLayoutManager(context));
            view.setAdapter(adapter);

            // In other modes the tab buttons keep their layout visibility and get no click
            // listeners, though selectTab still changes their backgrounds.
            if (mode == 3) {
                final AppCompatButton leftPartnerButton = leftButton;

                final PartnersButtonListener leftPartnerButtonClick = new PartnersButtonListener(this, 1);

                if (leftPartnerButton != null) {
                    leftPartnerButton.setOnClickListener(leftPartnerButtonClick);

                    leftPartnerButton.setText(R.string.PartnersLegInt);

                    if (boldFont != null) {
                        leftPartnerButton.setTypeface(boldFont);
                    }
                }

                final AppCompatButton rightPartnerButton = rightButton;

                final PartnersButtonListener rightPartnerButtonClick = new PartnersButtonListener(this, 2);

                if (rightPartnerButton != null) {
                    rightPartnerButton.setOnClickListener(rightPartnerButtonClick);

                    rightPartnerButton.setText(R.string.PartnersConsent);

                    if (boldFont != null) {
                        rightPartnerButton.setTypeface(boldFont);
                    }
                }

                // Unlike the calls above, these are not null-checked, so a mode-3 layout must
                // provide both buttons.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            }
        }

        builder.setView(dialog);

        final Dialog dialog1 = builder.create();

        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);

        setCancelable(true);

        final Dialog current = getDialog();
        if (current != null) {
            current.setCancelable(true);
        }

        // Any mode other than 1 opens on the left tab. The adapter's rebuild is skipped there
        // because the constructor already built the purposeIds list, so only the highlight and the
        // title change.
        if (mode != 1) {
            selectTab(1);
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

    // Tab 1 highlights the left button, any other tab the right one
    public final void selectTab(int tab) {
        // Requires leftButton, rightButton, titleView and adapter, which onCreateDialog sets
        // before calling it. Tab 1 asks for the purposeIds list and other tabs for
        // legIntPurposeIds. Selecting the same tab again skips the rebuild, but the title is still
        // rewritten.
        if (tab == 1) {
            leftButton.setBackgroundResource(R.drawable.toolbar_bg);
            rightButton.setBackground(null);
            adapter.refreshItems(false, true);
            titleView.setText(title + " (" + adapter.visible.size() + ")");
        } else {
            rightButton.setBackgroundResource(R.drawable.toolbar_bg);
            leftButton.setBackground(null);
            adapter.refreshItems(true, true);
            titleView.setText(title + " (" + adapter.visible.size() + ")");
        }
    }
}
