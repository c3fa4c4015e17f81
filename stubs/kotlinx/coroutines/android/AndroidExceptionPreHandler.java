package kotlinx.coroutines.android;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

// Stand-in for kotlinx.coroutines.android AndroidExceptionPreHandler; handleException adds nothing
// before the thread's own handler runs.
public class AndroidExceptionPreHandler implements CoroutineExceptionHandler {
    public void handleException(CoroutineContext context, Throwable exception) {
    }
}
