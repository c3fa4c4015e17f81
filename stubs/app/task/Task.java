package app.task;

import java.util.ArrayList;

// Stand-in for the Play services Tasks Task: completes once with a result or an exception and then
// tells its queued completion listeners.
public class Task<I> {
    public final Object lock = new Object();
    public boolean completed;
    public boolean successful;
    public Exception exception;
    public Object result;
    public final Listeners listeners = new Listeners();

    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    public void setResult(Object value) {
        complete(true, value, null);
    }

    public void setException(Exception error) {
        complete(false, null, error);
    }

    public void cancel() {
        complete(false, null, null);
    }

    // Only the first completion counts; the listeners are told outside the lock.
    private void complete(boolean success, Object value, Exception error) {
        synchronized (lock) {
            // A later completion is ignored here, whereas TaskCompletionSource.setResult throws
            // once complete.
            if (completed) {
                return;
            }
            completed = true;
            successful = success;
            result = value;
            exception = error;
        }
        listeners.flush(this);
    }

    public void flushListeners() {
        listeners.flush(this);
    }

    // The queue of completion listeners; flush tells each once the task is complete.
    public static final class Listeners {
        private final ArrayList<OnCompleteListener> queue = new ArrayList<>();

        public synchronized void add(OnCompleteListener listener) {
            queue.add(listener);
        }

        public void flush(Task task) {
            ArrayList<OnCompleteListener> ready;
            synchronized (this) {
                if (!task.isComplete()) {
                    return;
                }
                ready = new ArrayList<>(queue);
                queue.clear();
            }
            for (OnCompleteListener listener : ready) {
                listener.onComplete(task);
            }
        }
    }
}
