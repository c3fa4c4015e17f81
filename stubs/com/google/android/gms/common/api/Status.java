package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for Google Play services Status: a status code (m) and message, read from a parcel.
public class Status {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int code = parcel.readInt();
            return new Status(parcel.readString(), code);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final String message;
    public final int m;

    public Status(String message, int statusCode) {
        this.message = message;
        this.m = statusCode;
    }
}
