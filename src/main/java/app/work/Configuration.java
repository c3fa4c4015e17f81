/*
 * Bundles the work-scheduling settings, all fixed at construction: two thread pools from AppCore,
 * a new ConnectionCoordinator as the clock, the default worker factory and the no-op input merger
 * factory, and set limits for logging, job ids and scheduled jobs.
 */
package app.work;

import android.os.Build;
import android.util.Log;

import androidx.work.NoOpInputMergerFactory;
import androidx.work.impl.DefaultRunnableScheduler;

import java.util.concurrent.ExecutorService;

public final class Configuration {
    public final DefaultWorkerFactory workerFactory;
    public final NoOpInputMergerFactory inputMergerFactory;
    public final DefaultRunnableScheduler runnableScheduler;
    public final ExecutorService executor;
    public final ExecutorService taskExecutor;
    public final ConnectionCoordinator clock;
    public final int minimumLoggingLevel;
    public final int maxJobSchedulerId;
    public final int maxSchedulerLimit;
    public final int contentUriTriggerWorkersLimit;

    /**
     * The argument is ignored; a new clock is always created.
     */
    public Configuration(ConnectionCoordinator workTagger) {
        this.executor = AppCore.createThreadPool(false);
        this.taskExecutor = AppCore.createThreadPool(true);
        // Each Configuration builds its own coordinator, so two of them never share a clock.
        this.clock = new ConnectionCoordinator();
        this.workerFactory = new DefaultWorkerFactory();
        this.inputMergerFactory = NoOpInputMergerFactory.INSTANCE;
        this.runnableScheduler = new DefaultRunnableScheduler();
        this.minimumLoggingLevel = Log.INFO;
        // Integer.MAX_VALUE leaves the whole positive range open for job scheduler ids.
        this.maxJobSchedulerId = Integer.MAX_VALUE;
        // API level 23 is limited to 10 scheduled jobs, and every other level gets 20.
        this.maxSchedulerLimit = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        // Caps at 8 the workers with content URI triggers.
        this.contentUriTriggerWorkersLimit = 8;
    }
}
