package app.task;

/**
 * Cancels the task of the dispatcher's forwarder listener, if there is
 * a listener.
 */
public final class CancelRunnable implements Runnable
{
	// The dispatcher for managing the task
	final public TaskCompleteDispatcher dispatcher;


	public CancelRunnable( TaskCompleteDispatcher dispatcher_ )
	{
		dispatcher = dispatcher_;
	}

	@Override
	public void run()
	{
		// Reads the listener under the dispatcher's lock, the same lock the dispatcher checks
		// before posting this runnable.
		synchronized (dispatcher.lock)
		{
			if( ((TaskListenerForwarder)
					dispatcher.listener) != null )
				((TaskListenerForwarder)
						dispatcher.listener).task.cancel();
		}
	}
}
