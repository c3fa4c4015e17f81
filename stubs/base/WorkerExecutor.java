package base;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for the Play services Tasks worker executor: runs work on a pool of the given size.
public final class WorkerExecutor implements Executor {
    private final ExecutorService pool;

    public WorkerExecutor(int threads) {
        this.pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
