package app.work;

import android.os.Build;

import androidx.work.NoOpInputMergerFactory;
import androidx.work.WorkerFactory;
import androidx.work.impl.DefaultRunnableScheduler;

import java.util.concurrent.ExecutorService;

public final class RuntimeConfig {
    public final DefaultScheduler scheduler;
    public final NoOpInputMergerFactory clock;
    public final DefaultRunnableScheduler taskExecutor;
    public final ExecutorService blockingExecutor;
    public final ExecutorService backgroundExecutor;
    public final ConnectionCoordinator connectionCoordinator;
    public final int maxRunningJobs;
    public final int maxJobs;
    public final int jobSchedulerLimit;
    public final int batchSize;

    /**
     * The argument is ignored; a new coordinator is always created.
     */
    public RuntimeConfig(ConnectionCoordinator workTagger) {
        this.blockingExecutor = AppCore.createThreadPool(false);
        this.backgroundExecutor = AppCore.createThreadPool(true);
        this.connectionCoordinator = new ConnectionCoordinator();
        String str = WorkerFactory.TAG;
        this.scheduler = new DefaultScheduler();
        this.clock = NoOpInputMergerFactory.INSTANCE;
        this.taskExecutor = new DefaultRunnableScheduler();
        this.maxRunningJobs = 4;
        this.maxJobs = Integer.MAX_VALUE;
        // API level 23 is limited to 10 scheduler jobs, and every other level gets 20.
        this.jobSchedulerLimit = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        this.batchSize = 8;
    }
}
