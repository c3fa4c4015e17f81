package app.work;

// Stand-in for androidx.work NoOpInputMergerFactory (R8 name u_2; k = the instance).
public class u_2 {
    public static final u_2 k = new u_2();
}
