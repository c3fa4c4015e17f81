package Z1;

// Stand-in for a kotlin coroutine continuation type (R8 name c_2), used only as a type.
public interface c_2 {
}
