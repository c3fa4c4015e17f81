package f2;

import java.lang.ref.Reference;
import java.net.Socket;

// Stand-in for OkHttp StreamAllocation (R8 name e_2): its connection (j), codec (n), whether it
// was counted on the connection (k) and the call trace (g); b = deallocate.
public class e_2 {
    public b_2 j;
    public Object n;
    public boolean k;
    public Object g;

    public b_2 a() {
        return j;
    }

    public Socket b(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            n = null;
        }
        if (j != null && n == null && (released || noNewStreams)) {
            j.n.removeIf(reference -> ((Reference) reference).get() == this);
            j = null;
        }
        return null;
    }
}
