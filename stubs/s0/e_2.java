package s0;

// Stand-in for androidx.work EnqueueRunnable (R8 name e_2): marks the continuation enqueued.
public class e_2 implements Runnable {
    public final j0.x_2 operation;

    public e_2(j0.x_2 operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        operation.i = true;
    }
}
