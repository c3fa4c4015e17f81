package T;

// Stand-in for androidx.lifecycle CreationExtras (R8 name T.f_2), used only as a type.
public abstract class f_2 {
}
