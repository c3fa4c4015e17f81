/*
 * Responds to the buttons of the two about dialogs, choosing the action from kind. Kind 0 expects
 * an AboutDeleteDataDialog: on the positive button it clears every level state and writes "0"
 * under two keys, queuing the writes on the store's executor. Other kinds expect an
 * AboutOtherRequestDialog and open the other request.
 */
package app.dialog;

import util.SystemUtils;

import android.content.Context;
import android.content.DialogInterface;

import tasks.AppRunnable;
import tasks.BackgroundTask;
import androidx.fragment.app.Fragment;

import base.BaseDialogFragment;

import config.RuntimeFlags;

import store.AdsConfigStore;
import store.LevelStates;
import ui.AdsConsentState;

import java.util.Arrays;
import java.util.Map;

/**
 * Store the click response functionality of a {@link BaseDialogFragment}
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener
{
	// Index of the dialog type
	final public int kind;
	// Store the dialog fragment
	final public BaseDialogFragment dialog;


	public DialogClickHandler( BaseDialogFragment f, int kind_ )
	{
		kind = kind_;
		dialog = f;
	}

	@Override
	public void onClick( DialogInterface dialog_, int id )
	{
		Fragment fragment;
		Context context;
		AdsConfigStore store;
		String value;

		// The kind must match the fragment's class, or the cast throws ClassCastException.
		// AboutOtherRequestDialog passes 1, so it lands in default.
		switch (kind)
		{
		case 0:
			fragment = (AboutDeleteDataDialog) dialog;
			if( DialogInterface.BUTTON_POSITIVE == id )
			{
				context = fragment.getContext();
				store = AdsConfigStore.get( context );
				// With no store, a positive click does nothing.
				if( null!=store )
				{
					// Reset all stored puzzle states
					Arrays.fill( ((LevelStates) store.values.levels).states, 0 );
					if( RuntimeFlags.flushEnabled )
						store.flush();
					store.executor.execute( new AppRunnable( 12, store ) );
					// The map is updated first and the same string is queued for storage, keeping
					// both in step.
					value = Integer.toString( 0 );
					((Map) store.values.values).put( "LLI", value );
					store.executor.execute( new BackgroundTask( store, "LLI", value, 5 ) );
					value = Integer.toString( 0 );
					((Map) store.values.values).put( "LLT", value );
					store.executor.execute( new BackgroundTask( store, "LLT", value, 5 ) );
					AdsConsentState.reloadAll = true;
					SystemUtils.onDataDeleted( context );
				}
			}
			break;
		default:
			fragment = (AboutOtherRequestDialog) dialog;
			if( DialogInterface.BUTTON_POSITIVE == id )
			{
				context = fragment.getContext();
				if( null!=context )
					SystemUtils.openOtherRequest( context );
			}
			break;
		}
	}
}
