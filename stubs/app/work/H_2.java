package app.work;

// Stand-in for androidx.work WorkerFactory (R8 name H_2; a = its log tag).
public class H_2 {
    public static final String a = "WorkerFactory";
}
