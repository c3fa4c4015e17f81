package j0;

import java.util.List;

// Stand-in for androidx.work WorkContinuationImpl (R8 name x_2): the work list (g), whether it was
// enqueued (i) and the log tag (j).
public class x_2 {
    public static final String j = "WorkContinuationImpl";
    public final List g;
    public boolean i;

    public x_2(F_2 manager, List work) {
        this.g = work;
    }
}
