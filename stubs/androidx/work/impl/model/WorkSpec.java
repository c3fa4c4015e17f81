package androidx.work.impl.model;

// Stand-in for androidx.work WorkSpec, used only as a type.
public class WorkSpec {
}
