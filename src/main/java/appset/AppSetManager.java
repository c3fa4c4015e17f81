/*
 * Wraps AppSetClient so its results are handled on the main thread. requestInfo gets the client's
 * Task and attaches a TaskListenerForwarder that pairs a CallAction with the main-thread executor,
 * then returns a separate Task given to that forwarder. The constructor also obtains the
 * process-wide AppSetStore, creating it on first use.
 */
package appset;

import android.content.Context;

import appsetid.AppSetIdSource;
import app.task.Tasks;
import app.task.MainThreadExecutor;
import app.task.Task;
import app.task.TaskListenerForwarder;
import availability.ServicesAvailability;
import callbacks.CallAction;

public final class AppSetManager implements AppSetIdSource {
    public final AppSetClient client;
    public final AppSetStore manager;

    public AppSetManager(Context context) {
        ServicesAvailability availability = ServicesAvailability.INSTANCE;
        this.client = new AppSetClient(context, availability);
        AppSetStore store;
        // Locking on the class means that concurrent constructors create the shared store at most
        // once. The application context is passed so that the singleton does not keep a
        // shorter-lived context.
        synchronized (AppSetStore.class) {
            if (AppSetStore.instance == null) {
                AppSetStore.instance = new AppSetStore(context.getApplicationContext());
            }
            store = AppSetStore.instance;
        }
        this.manager = store;
    }


    @Override
    public final Task requestInfo() {
        Task task = this.client.requestInfo();
        CallAction action = new CallAction(4, this);
        MainThreadExecutor mainThreadExecutor = Tasks.MAIN_THREAD_EXECUTOR;
        Task task2 = new Task();
        TaskListenerForwarder task3 = new TaskListenerForwarder(mainThreadExecutor, action, task2, 1);
        task.listeners.add(task3);
        task.flushListeners();
        return task2;
    }
}
