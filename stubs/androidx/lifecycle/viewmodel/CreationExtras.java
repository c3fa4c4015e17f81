package androidx.lifecycle.viewmodel;

// Stand-in for androidx.lifecycle CreationExtras (newer than the lifecycle 2.2.0 used here), used
// only as a type.
public abstract class CreationExtras {
}
