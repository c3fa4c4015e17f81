package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Stand-in for androidx.work WorkManagerTaskExecutor: runs work on its task thread.
public class WorkManagerTaskExecutor {
    private final Executor taskThread = Executors.newSingleThreadExecutor();

    public void executeOnTaskThread(Runnable runnable) {
        taskThread.execute(runnable);
    }
}
