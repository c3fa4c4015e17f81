package u0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Stand-in for androidx.work WorkManagerTaskExecutor (R8 name c_2): a = run on the task thread.
public class c_2 {
    private final Executor taskThread = Executors.newSingleThreadExecutor();

    public void a(Runnable runnable) {
        taskThread.execute(runnable);
    }
}
