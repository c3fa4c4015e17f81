package androidx.work;

// Stand-in for androidx.work WorkerFactory, with its log tag.
public class WorkerFactory {
    public static final String TAG = "WorkerFactory";
}
