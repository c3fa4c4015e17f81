package app.task;

/**
 * A listener that is notified when a {@link Task} completes.
 *
 * @param <I> Input interface used for the task.
 */
public interface OnCompleteListener<I>
{
	/**
	 * Notify when the {@link Task} has completed.
	 * <p>
	 * Using the {@link TaskListenerForwarder} the execution may be shuffled
	 * to a different executor.
	 *
	 * @param session The session of current work and track results.
	 */
	public void onComplete( Task<I> session );
}
