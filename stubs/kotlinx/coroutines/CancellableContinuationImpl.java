package kotlinx.coroutines;

import kotlinx.coroutines.internal.Segment;

// Stand-in for kotlinx.coroutines CancellableContinuationImpl; invokeOnCancellation registers a
// segment slot to clear on cancellation, which never happens here.
public class CancellableContinuationImpl implements Waiter {
    @Override
    public void invokeOnCancellation(Segment segment, int index) {
    }
}
