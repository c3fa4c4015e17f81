package app.dialog;

import android.app.Dialog;
import android.content.res.Resources;

import androidx.fragment.app.H_2;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.ads.ew;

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
	public final Dialog N()
	{
		Resources res;
		s_2 context;
		ew builder;
		AlertParams params;

		res = J().getResources();
		context = I();
		builder = new ew(
				context, 2131624322 );
		params = (AlertParams) builder.n;
		params.title = res.getString( 2131558534 );
		params.message = res.getString( 2131558533 );
		// All four texts come from resources.
		params.positiveText = res.getString( 2131558532 );
		params.positiveListener = clickListener;
		params.negativeText = res.getString( 2131558531 );
		params.negativeListener = clickListener;

		return builder.d();
	}

	// Show the dialog under its own tag
	@Override
	public final void P( H_2 manager, String tag )
	{
		// The tag argument is ignored; the dialog always shows as "AboutOtherReq", and is skipped
		// when G() is true.
		if( !manager.G() )
			super.P( manager, "AboutOtherReq" );
	}
}
