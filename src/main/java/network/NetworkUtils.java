package network;

import android.net.ConnectivityManager;

/**
 * Netwerk hulpfuncties.
 */
public abstract class NetworkUtils {

    /**
     * Controleert of de actieve netwerkverbinding gemeterd is (bijv. mobiele data).
     */
    public static boolean isNetworkMetered(ConnectivityManager connectivityManager) {
        // Delegates directly, so the result reflects only the network that is active at call time.
        return connectivityManager.isActiveNetworkMetered();
    }
}
