package jobs;

import app.task.CancelRunnable;
import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import app.task.Task;
import app.task.TaskCompleteDispatcher;
import app.task.TaskListenerForwarder;

// Stand-in for the Play services Tasks listener runnables: 19/20 run the continuation into the
// forwarder's task, 21 success, 22 failure, 23 cancel the forwarder's task.
public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final int code;
    public final Task task;

    public DispatchRunnable(Object owner, int code, Task task) {
        this.owner = owner;
        this.code = code;
        this.task = task;
    }

    @Override
    public void run() {
        switch (code) {
            case 19:
            case 20: {
                TaskListenerForwarder forwarder = (TaskListenerForwarder) owner;
                try {
                    forwarder.task.setResult(forwarder.listener.then(task));
                } catch (RuntimeException e) {
                    // Play services unwraps a RuntimeExecutionException's cause first; this stores
                    // it unchanged.
                    forwarder.task.setException(e);
                }
                break;
            }
            case 21:
                ((OnSuccessListener) ((TaskCompleteDispatcher) owner).listener).onSuccess(task);
                break;
            case 22:
                ((OnFailureListener) ((TaskCompleteDispatcher) owner).listener).onFailure(task.exception);
                break;
            default:
                new CancelRunnable((TaskCompleteDispatcher) owner).run();
                break;
        }
    }
}
