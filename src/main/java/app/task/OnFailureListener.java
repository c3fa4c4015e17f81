package app.task;

/**
 * A listener that is notified when a {@link Task} fails.
 */
public interface OnFailureListener
{
	/**
	 * Notify when the {@link Task} fails.
	 *
	 * @param e exception that caused the failure.
	 */
	public void onFailure( Exception e );
}
