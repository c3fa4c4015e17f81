/*
 * Parcel creator that rebuilds AbsSavedState.EMPTY_STATE. It reads one nested parcelable and
 * accepts only null, throwing IllegalStateException for anything else, since the empty state has
 * no super state.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		if (parcel.readParcelable(null) != null) {
			throw new IllegalStateException("superState must be null");
		}
		else {
			return AbsSavedState.EMPTY_STATE;
		}
	}

	@Override
	public final Object[] newArray(int size) {
		return new AbsSavedState[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		// Same check, except the nested parcelable is read with the given class loader.
		if (parcel.readParcelable(classLoader) != null) {
			throw new IllegalStateException("superState must be null");
		}
		else {
			return AbsSavedState.EMPTY_STATE;
		}
	}
}
