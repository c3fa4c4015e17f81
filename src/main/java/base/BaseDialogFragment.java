package base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs, on AndroidX's DialogFragment. Subclasses build their dialog in
 * onCreateDialog and show it with show(manager, tag).
 */
public class BaseDialogFragment extends DialogFragment
{
}
