package okhttp3.internal.connection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Address;
import okhttp3.Route;

// Stand-in for OkHttp RealConnection: its address, its http2 connection and the references of the
// allocations using it; isEligible tells whether it can carry a stream to an address.
public class RealConnection {
    public Address address;
    public Object http2Connection;
    public final List allocations = new ArrayList();

    /**
     * Checks address identity only; OkHttp checks far more.
     */
    public boolean isEligible(Address address, Route route) {
        return address != null && address == this.address;
    }
}
