package base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The texts and buttons of an alert dialog; apply() hands the ones that are set to an
 * AlertDialog.Builder.
 */
public class AlertParams
{
	public CharSequence title;
	public CharSequence message;
	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;
	public CharSequence negativeText;
	public DialogInterface.OnClickListener negativeListener;

	/**
	 * A listener without its button text is never used.
	 */
	public final AlertDialog.Builder apply( AlertDialog.Builder builder )
	{
		if( null!=title )
			builder.setTitle( title );
		if( null!=message )
			builder.setMessage( message );
		if( null!=positiveText )
			builder.setPositiveButton( positiveText, positiveListener );
		if( null!=negativeText )
			builder.setNegativeButton( negativeText, negativeListener );
		return builder;
	}
}
