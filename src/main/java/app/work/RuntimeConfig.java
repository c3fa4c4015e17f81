package app.work;

import android.os.Build;

import app.work.H_2;
import app.work.u_2;

import java.util.concurrent.ExecutorService;

public final class RuntimeConfig {
    public final DefaultScheduler scheduler;
    public final u_2 clock;
    public final j0.c_2 taskExecutor;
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
        String str = H_2.a;
        this.scheduler = new DefaultScheduler();
        this.clock = u_2.k;
        this.taskExecutor = new j0.c_2();
        this.maxRunningJobs = 4;
        this.maxJobs = Integer.MAX_VALUE;
        // API level 23 is limited to 10 scheduler jobs, and every other level gets 20.
        this.jobSchedulerLimit = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        this.batchSize = 8;
    }
}
