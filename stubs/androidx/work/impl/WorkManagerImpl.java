package androidx.work.impl;

// Stand-in for androidx.work WorkManagerImpl, with its task executor.
public abstract class WorkManagerImpl extends app.work.AppCore {
    public Object mWorkTaskExecutor;
}
