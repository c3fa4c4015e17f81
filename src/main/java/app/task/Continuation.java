package app.task;

/**
 * A continuation of a {@link Task}.
 *
 * It maps a completed task to a result.
 *
 * @param <I> The {@link Task} data interface of the task that has completed.
 * @param <O> The object data interface, the type of a returned result.
 */
public interface Continuation<I,O>
{
	/**
	 * Called with the completed task; the returned value is the continuation's result.
	 */
	public O then( Task<I> session );
}
