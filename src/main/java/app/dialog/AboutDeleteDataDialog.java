package app.dialog;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.AlertParams;
import base.BaseDialogFragment;

/**
 * Dialog to confirm deleting the stored data.
 */
public class AboutDeleteDataDialog extends BaseDialogFragment
{
	/**
	 * This value is passed as kind, so the click handler treats this dialog as the delete
	 * confirmation.
	 */
	static final public int requestCode = 0;

	// Response on positive or negative button
	final public DialogClickHandler clickListener =
			new DialogClickHandler( this, requestCode );

	// Open a dialog
	@Override
	public final Dialog onCreateDialog( Bundle savedInstanceState )
	{
		Resources res;
		FragmentActivity context;
		AlertDialog.Builder builder;
		AlertParams params;

		res = requireContext().getResources();
		context = requireActivity();

		// Create a dialog to show the fragment
		builder = new AlertDialog.Builder( context, R.style.AboutDeleteDataDialog );

		// Set the displays
		params = new AlertParams();
		params.title = res.getString( R.string.about_delete_data_title );
		params.message = res.getString( R.string.about_delete_data_message );
		params.positiveText = "Ja (verwijderen)";
		params.positiveListener = clickListener;
		params.negativeText = "Annuleren";
		params.negativeListener = clickListener;

		return params.apply( builder ).create();
	}

	// Show the dialog under its own tag
	@Override
	public final void show( FragmentManager manager, String tag )
	{
		// The tag argument is ignored; the dialog is always shown under "AboutDeleteData", and not
		// at all when isStateSaved() is true.
		if( !manager.isStateSaved() )
			super.show( manager, "AboutDeleteData" );
	}
}
