package kotlinx.coroutines;

// Stand-in for kotlinx.coroutines JobKt: Job(parent) makes a new job.
public final class JobKt {
    /**
     * Ignores parent; kotlinx.coroutines makes a child job.
     */
    public static Job Job(Job parent) {
        return new JobSupport();
    }
}
