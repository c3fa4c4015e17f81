package kotlinx.coroutines.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;

// Stand-in for kotlinx.coroutines CoroutineExceptionHandlerImplKt: the platform exception handlers,
// of which none are registered.
public final class CoroutineExceptionHandlerImplKt {
    private static final List<CoroutineExceptionHandler> platformExceptionHandlers = new ArrayList<>();

    public static Collection<CoroutineExceptionHandler> getPlatformExceptionHandlers() {
        return platformExceptionHandlers;
    }
}
