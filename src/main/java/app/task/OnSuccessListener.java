package app.task;

/**
 * A listener that is notified by a {@link Task}.
 *
 * @param <O> The object data interface, the type of a returned result.
 */
public interface OnSuccessListener<O>
{
	/**
	 * Notify with the given {@link Task}.
	 *
	 * @param session The task that notifies.
	 */
	public void onSuccess( Task<O> session );
}
