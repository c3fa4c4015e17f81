package androidx.work;

// Stand-in for androidx.work WorkRequest, used only as a type.
public abstract class WorkRequest {
}
