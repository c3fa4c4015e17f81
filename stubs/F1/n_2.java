package F1;

// Stand-in for a kotlinx.coroutines channel element type (R8 name n_2), used only as a type.
public interface n_2 {
}
