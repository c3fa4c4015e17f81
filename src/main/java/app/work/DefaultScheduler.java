package app.work;

import androidx.work.WorkerFactory;

/**
 * Adds nothing to WorkerFactory and is used only as a concrete type.
 */
public final class DefaultScheduler extends WorkerFactory {
}
