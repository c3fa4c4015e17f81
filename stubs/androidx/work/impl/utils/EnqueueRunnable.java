package androidx.work.impl.utils;

import androidx.work.impl.WorkContinuationImpl;

// Stand-in for androidx.work EnqueueRunnable: marks the continuation enqueued.
public class EnqueueRunnable implements Runnable {
    public final WorkContinuationImpl mWorkContinuation;

    public EnqueueRunnable(WorkContinuationImpl workContinuation) {
        this.mWorkContinuation = workContinuation;
    }

    @Override
    public void run() {
        // Only flags; androidx also saves and schedules.
        mWorkContinuation.mEnqueued = true;
    }
}
