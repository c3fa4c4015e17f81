package app.task;

import base.WorkerExecutor;
import jobs.DispatchRunnable;

import java.util.concurrent.Executor;

/**
 * Locate the appropriate listener that needs to be notified when the
 * {@link Task} has completed.
 * The work for the listener is posted to the executor.
 */
public final class TaskCompleteDispatcher implements OnCompleteListener
{
	// Index of the dispatch mode
	final public int kind;
	// Listener recipient for task completion notification
	final public Object listener;
	// The executor that will receive the notification work
	final public Executor executor;
	// The lock for accessing the dispatch components
	final public Object lock;


	/**
	 * Create a dispatcher for processing the task's completion.
	 *
	 * @param executor_ The executor on which to post the work.
	 * @param listener_ The listener that will be notified when
	 *        the task completes.
	 */
	public TaskCompleteDispatcher( Executor executor_,
			OnSuccessListener listener_ )
	{
		// kind records which constructor ran and picks the branch in onComplete: 0 cancel, 1
		// success, 2 failure, 3 cancellation listener.
		kind = 1;
		lock = new Object();

		executor = executor_;
		listener = listener_;
	}

	/**
	 * Create a dispatcher for processing the task's completion.
	 *
	 * @param executor_ The executor on which to post the work.
	 * @param listener_ The listener that will be notified when
	 *        the task fails.
	 */
	public TaskCompleteDispatcher( Executor executor_,
			OnFailureListener listener_ )
	{
		kind = 2;
		lock = new Object();

		executor = executor_;
		listener = listener_;
	}

	/**
	 * Create a dispatcher for processing the task's completion.
	 *
	 * @param executor_ The executor on which to post the work.
	 * @param listener_ The listener that will be notified when
	 *        the task completes.
	 */
	public TaskCompleteDispatcher( WorkerExecutor executor_,
			TaskListenerForwarder listener_, int kind_ )
	{
		// kind_ is ignored; this constructor always sets kind 3.
		kind = 3;
		lock = new Object();

		executor = executor_;
		listener = listener_;
	}

	/**
	 * Create a dispatcher for handling the task's cancellation.
	 *
	 * @param executor_ The executor on which to post the work.
	 * @param listener_ The listener whose task is cancelled.
	 */
	public TaskCompleteDispatcher( WorkerExecutor executor_,
			TaskListenerForwarder listener_ )
	{
		kind = 0;
		lock = new Object();

		executor = executor_;
		listener = listener_;
	}

	/**
	 * Posts a cancel only when the session succeeded and a forwarder exists.
	 */
	private void dispatchCancel( Task session )
	{
		if( session.successful )
		{
			synchronized (lock)
			{
				if( null==(
						(TaskListenerForwarder)
								listener) )
					return;
			}
			executor.execute( new CancelRunnable(this) );
			return;
		}
		return;
	}

	private void dispatchSuccess( Task session )
	{
		// Only a successful session is posted. The listener is checked under the lock but the
		// work is posted outside it, so the executor never runs while the lock is held.
		if( !session.successful )
			return;
		synchronized (lock)
		{
			if( ((OnSuccessListener) listener) == null )
				return;
		}
		executor.execute( new DispatchRunnable( this,
				21, session ) );
	}

	private void dispatchFailure( Task session )
	{
		// Returns when the session succeeded or was cancelled (no exception), so the failure
		// listener is only posted for a session that failed with an exception.
		if( session.successful
				|| session.exception == null )
			return;
		synchronized (lock)
		{
			if( null==(
					(OnFailureListener)
							listener) )
				return;
		}
		executor.execute( new DispatchRunnable( this,
				22, session ) );
	}

	/**
	 * Detect the listener when the session has completed. When a listener
	 * exists the appropriate action is posted to the executor.
	 *
	 * @param session The task that has completed.
	 */
	@Override
	public void onComplete( Task session )
	{
		switch (kind)
		{
		case 0:
			dispatchCancel( session );
			break;
		case 1:
			dispatchSuccess( session );
			break;
		case 2:
			dispatchFailure( session );
			break;
		default:
			// Sessions that are not complete post nothing.
			if( session.isComplete() )
			{
				synchronized (lock)
				{
					if( null==(
							(OnCanceledListener)
									listener) )
						return;
				}
				executor.execute(
						new DispatchRunnable( this,
							23, session ) );
			}
			break;
		}
	}
}
