package app.dialog;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import ads.ContextHolder;
import store.AdsConfigStore;

/**
 * A dialog click handler for the solved puzzle dialog.
 * The other kind opens a help page.
 */
public final class PuzzleDialogClickListener implements DialogInterface.OnClickListener
{
	// Index of the dialog type
	final public int kind;
	// Object that the click is handled for
	final public Object target;


	/**
	 * kind 0 expects a SolvedPuzzleDialog as target, any other kind a ContextHolder; a mismatch
	 * throws ClassCastException.
	 */
	public PuzzleDialogClickListener( int kind_, Object target_ )
	{
		kind = kind_;
		target = target_;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		SolvedPuzzleDialog puzzleDialog;
		AdsConfigStore store;
		int index;
		FragmentActivity ref;

		switch (kind)
		{
		case 0:
			if( DialogInterface.BUTTON_POSITIVE == which )
			{
				puzzleDialog = (SolvedPuzzleDialog) target;
				store = puzzleDialog.cache;
				if( null!=store )
				{
					index = puzzleDialog.puzzleIndex;
					// Store state 2 for the puzzle unless it has it already
					if( 2!=store.values.getLevelState( index ) )
					{
						store.values.setLevelState( index, 2 );
						store.saveProgress( index, 2 );
					}
				}
			}
			// Runs for any button, so the puzzle opens whether or not the answers were deleted.
			puzzleDialog = (SolvedPuzzleDialog) target;
			ref = puzzleDialog.getActivity();
			// No start page when the dialog is no longer attached to one.
			if( null!=ref )
				((StartPage) ref).startLevel( puzzleDialog.puzzleIndex );
			break;
		// Opens the fixed help page using the context held by the target.
		default:
			zzt.zzp();
			zzs.zzR( ((ContextHolder) target).context,
					Uri.parse( "https://support.google.com/dfp_premium/answer/7160685#push" ) );
			break;
		}
	}
}
