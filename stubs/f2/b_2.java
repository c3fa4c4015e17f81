package f2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for OkHttp RealConnection (R8 name b_2): its address, http2 connection (h) and the
// references of the allocations using it (n); g = isEligible for an address.
public class b_2 {
    public c2.a address;
    public Object h;
    public final List n = new ArrayList();

    public boolean g(c2.a address, c2.F_2 route) {
        return address != null && address == this.address;
    }
}
