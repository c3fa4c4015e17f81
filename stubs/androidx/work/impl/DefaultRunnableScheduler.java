package androidx.work.impl;

// Stand-in for androidx.work DefaultRunnableScheduler, only constructed.
public class DefaultRunnableScheduler {
}
