package kotlinx.coroutines;

// Stand-in for kotlinx.coroutines CompletedExceptionally, the state of a job that ended with a cause.
public class CompletedExceptionally {
    /**
     * Drops the cause, which kotlinx.coroutines keeps.
     */
    public CompletedExceptionally(Throwable cause) {
    }
}
