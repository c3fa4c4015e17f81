package f2;

import java.lang.ref.WeakReference;

// Stand-in for OkHttp StreamAllocationReference (R8 name d_2).
public class d_2 extends WeakReference<e_2> {
    public d_2(e_2 allocation, Object callStackTrace) {
        super(allocation);
    }
}
