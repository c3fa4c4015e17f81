package app.work;

// Stand-in for androidx.work WorkRequest (R8 name w_2), used only as a type.
public abstract class w_2 {
}
