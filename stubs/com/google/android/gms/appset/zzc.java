package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for Google Play services app set id parcel (zzc): the id (l) and its scope (m).
public class zzc {
    public static final Parcelable.Creator<zzc> CREATOR = new Parcelable.Creator<zzc>() {
        @Override
        public zzc createFromParcel(Parcel parcel) {
            return new zzc(parcel.readString(), parcel.readInt());
        }

        @Override
        public zzc[] newArray(int size) {
            return new zzc[size];
        }
    };

    public final String l;
    public final int m;

    public zzc(String id, int scope) {
        this.l = id;
        this.m = scope;
    }
}
