package app.task;

import android.os.Looper;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Executor that posts its work to the main thread.
 */
public final class MainThreadExecutor implements Executor
{
	// The handler is communicating with the main thread
	final public Handler handler = new Handler(
			Looper.getMainLooper() );


	/**
	 * The handler is bound to the main looper at construction, so every posted command runs on the
	 * main thread whatever thread calls execute.
	 */
	public MainThreadExecutor()
	{
	}

	@Override
	public void execute( Runnable command )
	{
		handler.post( command );
	}
}
