/*
 * Reports whether there is a network connection by asking the system ConnectivityManager for its
 * active network, and answers false when no manager or no active network is found.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a working network connection now.
 */
public final class NetworkState
{
    public final ConnectivityManager connectivityManager;

    public NetworkState(ConnectivityManager connectivityManager)
    {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Builds a new instance on each call.
     */
    public static NetworkState get(Context context)
    {
        return new NetworkState((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public boolean isConnected()
    {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
