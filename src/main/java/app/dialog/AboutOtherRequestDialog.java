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
 * Dialog to confirm the other request.
 */
public class AboutOtherRequestDialog extends BaseDialogFragment
{
	/**
	 * Unlike AboutDeleteDataDialog, the click handler gets kind 1, not requestCode, so it takes
	 * the other-request branch.
	 */
	static final public int requestCode = 0;

	// Response on positive or negative button
	final public DialogClickHandler clickListener =
			new DialogClickHandler( this, 1 );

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
		builder = new AlertDialog.Builder(
				context, R.style.AboutOtherRequestDialog );
		params = new AlertParams();
		params.title = res.getString( R.string.about_other_request_title );
		params.message = res.getString( R.string.about_other_request_message );
		// All four texts come from resources.
		params.positiveText = res.getString( R.string.about_other_request_positive );
		params.positiveListener = clickListener;
		params.negativeText = res.getString( R.string.about_other_request_negative );
		params.negativeListener = clickListener;

		return params.apply( builder ).create();
	}

	// Show the dialog under its own tag
	@Override
	public final void show( FragmentManager manager, String tag )
	{
		// The tag argument is ignored; the dialog always shows as "AboutOtherReq", and is skipped
		// when isStateSaved() is true.
		if( !manager.isStateSaved() )
			super.show( manager, "AboutOtherReq" );
	}
}
