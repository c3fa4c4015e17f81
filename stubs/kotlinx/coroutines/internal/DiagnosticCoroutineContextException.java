package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

// Stand-in for kotlinx.coroutines DiagnosticCoroutineContextException: names the context.
public final class DiagnosticCoroutineContextException extends RuntimeException {
    public DiagnosticCoroutineContextException(CoroutineContext context) {
        super(String.valueOf(context));
    }
}
