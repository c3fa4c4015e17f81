package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

// Stand-in for kotlinx.coroutines Job, the element of a coroutine context under the key Job.Key.
public interface Job extends CoroutineContext.Element {
    Key Key = new Key();

    final class Key implements CoroutineContext.Key<Job> {
    }
}
