/*
 * Joins a coroutine scope with the Sink send operations in one type.
 */
package app.scope;

import kotlinx.coroutines.CoroutineScope;

public interface ScopedJobApi extends CoroutineScope, Sink { }
