package androidx.lifecycle;

// Stand-in for the R8-renamed androidx.lifecycle ViewModel (L_2), used only as a type.
public abstract class L_2 {
}
