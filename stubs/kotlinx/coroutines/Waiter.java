package kotlinx.coroutines;

import kotlinx.coroutines.internal.Segment;

// Stand-in for kotlinx.coroutines Waiter.
public interface Waiter {
    void invokeOnCancellation(Segment segment, int index);
}
