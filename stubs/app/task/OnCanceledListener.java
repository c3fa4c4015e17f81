package app.task;

// Stand-in for the Play services Tasks OnCanceledListener; its call is inlined where used.
public interface OnCanceledListener {
}
