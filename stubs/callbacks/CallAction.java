package callbacks;

import app.task.Continuation;
import app.task.Task;

// Stand-in for the Play services app set remote call / continuation:
// as a continuation it passes the finished task's result on.
public final class CallAction implements Continuation {
    public CallAction(int kind, Object owner) {
    }

    @Override
    public Object then(Task session) {
        return session.result;
    }
}
