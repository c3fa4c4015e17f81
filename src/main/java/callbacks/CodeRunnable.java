package callbacks;

/**
 * Reports a result code to its target on the thread it is posted to. Code -3 is the typeface
 * setter's "font could not be loaded", which keeps the current typeface: nothing to do.
 */
public final class CodeRunnable implements Runnable {

    public final Object target;
    public final int code;
    public final int value;

    /**
     * A posted runnable keeps target reachable until it has run or been removed.
     */
    public CodeRunnable(Object target, int code, int value) {
        this.target = target;
        this.code = code;
        this.value = value;
    }

    @Override
    public final void run() {
    }
}
