package app.dialog;

import android.app.Dialog;
import android.content.res.Resources;

import androidx.fragment.app.H_2;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.ads.ew;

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
	public final Dialog N()
	{
		Resources res;
		s_2 context;
		ew builder;
		AlertParams params;

		res = J().getResources();
		context = I();

		// Create a dialog to show the fragment
		builder = new ew( context, 2131624323 );

		// Set the displays
		params = (AlertParams) builder.n;
		params.title = res.getString( 2131558457 );
		params.message = res.getString( 2131558456 );
		params.positiveText = "Ja (verwijderen)";
		params.positiveListener = clickListener;
		params.negativeText = "Annuleren";
		params.negativeListener = clickListener;

		return builder.d();
	}

	// Show the dialog under its own tag
	@Override
	public final void P( H_2 manager, String tag )
	{
		// The tag argument is ignored; the dialog is always shown under "AboutDeleteData", and not
		// at all when G() is true.
		if( !manager.G() )
			super.P( manager, "AboutDeleteData" );
	}
}
