package V1;

// Stand-in for the kotlinx.coroutines Job.Key object (R8 name r_2; m = the key).
public final class r_2 {
    public static final r_2 m = new r_2();
}
