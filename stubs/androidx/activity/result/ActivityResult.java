package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for androidx.activity ActivityResult (activity 1.2, not served): the result data (m)
// and code (l).
public final class ActivityResult implements Parcelable {
    public final Intent m;
    public final int l;

    public ActivityResult(Intent data, int resultCode) {
        this.m = data;
        this.l = resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(l);
        dest.writeParcelable(m, flags);
    }
}
