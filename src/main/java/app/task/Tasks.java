package app.task;

import base.WorkerExecutor;

/**
 * This class holds shared executors for choosing on which thread the
 * listener is called.
 */
public abstract class Tasks
{
	/**
	 * Executor scheduled on the main thread of the application.
	 */
	public static final MainThreadExecutor MAIN_THREAD_EXECUTOR =
			new MainThreadExecutor();

	/**
	 * Shared worker executor.
	 */
	public static final WorkerExecutor threadPool = new WorkerExecutor(4);
}
