package app.task;

import java.util.Objects;

/**
 * Controlling the state of the {@link Task}.
 *
 * @param <O> Interface describing the requested object result.
 */
public final class TaskCompletionSource<O>
{
	// The task whose state this source controls
	final public Task<O> task;

	/**
	 * Create a task completion source.
	 */
	public TaskCompletionSource()
	{
		task = new Task<>();
	}

	/**
	 * Indicate the task failed with an exception.
	 * Nothing happens when the task is already complete; otherwise the
	 * listeners of the task are notified.
	 *
	 * @param exception Information that describes the error in the operation.
	 */
	public void setException( Exception exception )
	{
		Task<O> session = task;

		// Null is rejected before taking the lock, so a task never completes with a null
		// exception.
		Objects.requireNonNull( exception, "Exception must not be null" );
		// completed and exception are set together under the lock, so only the first call wins;
		// later calls return silently.
		synchronized (session.lock)
		{
			if( session.completed )
				return;
			session.completed = true;
			session.exception = exception;
		}
		// Listeners are flushed outside the lock, so a listener may call back into the task
		// without deadlock.
		session.listeners.flush( session );
	}
}
