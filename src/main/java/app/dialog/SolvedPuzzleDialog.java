package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import base.AlertParams;
import base.BaseDialogFragment;

import store.AdsConfigStore;

/**
 * Dialog to query the user when a puzzle is solved.
 * <p>
 * The user is queried whether the answers for this puzzle should be deleted.
 * After either answer the start page is asked to open the puzzle.
 */
public class SolvedPuzzleDialog extends BaseDialogFragment
{
	static final public int requestCode = 0;

	// Index of the solved puzzle
	public int puzzleIndex = 0;
	// Storage of the puzzle states
	public AdsConfigStore cache = null;

	// Delete listener.
	final public PuzzleDialogClickListener deleteListener =
			new PuzzleDialogClickListener( 0, this );


	// Use the Builder class for convenient dialog construction
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder;
		AlertParams params;

		// No theme is given, unlike the About dialogs.
		builder = new AlertDialog.Builder( requireActivity() );
		params = new AlertParams();
		params.title = "Je hebt de kruiswoordpuzzel opgelost";
		params.message =
				"Uw antwoorden op deze kruiswoordpuzzel verwijderen?";
		params.positiveText = "Ja, verwijderen";
		params.positiveListener = deleteListener;
		params.negativeText = "Nee";
		params.negativeListener = deleteListener;

		return params.apply( builder ).create();
	}
}
