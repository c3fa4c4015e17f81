package j0;

// Stand-in for androidx.work DefaultRunnableScheduler (R8 name c_2), only constructed.
public class c_2 {
}
