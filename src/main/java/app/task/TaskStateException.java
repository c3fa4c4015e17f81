package app.task;

/**
 * Exception indicating a task action is attempted during an illegal task
 * state.
 */
public final class TaskStateException extends IllegalStateException
{
	/**
	 * Unused by the constructors; both just pass through to IllegalStateException.
	 */
	public static final int version = 0;


	public TaskStateException( String message )
	{
		super(message);
	}

	public TaskStateException( String message, Throwable throwable )
	{
		super(message,throwable);
	}
}
