package app.work;

import androidx.work.WorkerFactory;

/**
 * The default worker factory: adds nothing to WorkerFactory.
 */
public final class DefaultWorkerFactory extends WorkerFactory {
}
