package androidx.work.impl;

import java.util.List;

// Stand-in for androidx.work WorkContinuationImpl: the ids of its work (here the work requests
// themselves), whether it was enqueued and the log tag.
public class WorkContinuationImpl {
    public static final String TAG = "WorkContinuationImpl";
    public final List mIds;
    public boolean mEnqueued;

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, List work) {
        this.mIds = work;
    }
}
