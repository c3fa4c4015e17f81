package H1;

// Stand-in for kotlin.coroutines Continuation (R8 name e_2).
public interface e_2 {
}
