package com.google.android.gms.internal.ads;

import android.os.RemoteException;

// Stand-in for the GASS clearcut logger holder (jA): whether logging is on (b) and the
// remote logger (a).
public final class jA {
    public boolean b;
    public Logger a;

    // The remote clearcut logger: payload, event code, extra value, then log and flush.
    public interface Logger {
        void E0(byte[] payload) throws RemoteException;

        void H(int eventCode) throws RemoteException;

        void b(int value) throws RemoteException;

        void S0() throws RemoteException;

        void zzf() throws RemoteException;
    }
}
