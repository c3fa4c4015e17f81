package j0;

// Stand-in for androidx.work WorkManagerImpl (R8 name F_2; A = its task executor).
public abstract class F_2 extends app.work.AppCore {
    public Object A;
}
