package app.task;

import jobs.DispatchRunnable;

import java.util.concurrent.Executor;

/**
 * Forwards the completion of a task to an executor, and passes failures
 * on to the held task.
 *
 * @param <I> The {@link Task} data interface of the task
 *        that has completed.
 * @param <O> The object data interface, the type of a returned result.
 */
public final class TaskListenerForwarder<I,O> implements OnCompleteListener<I>,
		OnCanceledListener, OnFailureListener
{
	// Index of the execution mode
	final public int kind;
	// The executor to schedule the work.
	final public Executor executor;
	// The continuation listener for the task
	final public Continuation<I,O> listener;
	// The task that receives a failure
	final public Task<I> task;


	/**
	 * kind 0 dispatches with code 19, any other value with code 20.
	 */
	public TaskListenerForwarder( Executor executor_,
			Continuation<I,O> listener_,
			Task<I> task_, int kind_ )
	{
		kind = kind_;
		executor = executor_;
		listener = listener_;
		task = task_;
	}

	// Forward the work to the executor
	@Override
	public void onComplete( Task<I> session )
	{
		switch (kind)
		{
		case 0:
			executor.execute( new DispatchRunnable( this, 19, session ) );
			break;
		default:
			executor.execute( new DispatchRunnable( this, 20, session ) );
			break;
		}
	}

	/**
	 * Failures of the watched task are passed on to the held task, which completes it with that
	 * exception.
	 */
	@Override
	public void onFailure( Exception exception )
	{
		task.setException( exception );
	}
}
