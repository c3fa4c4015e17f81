package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

// Stand-in for kotlinx.coroutines ContextScope: a scope over a context, only constructed.
public final class ContextScope implements CoroutineScope {
    /**
     * Drops the context, which kotlinx.coroutines keeps.
     */
    public ContextScope(CoroutineContext context) {
    }
}
