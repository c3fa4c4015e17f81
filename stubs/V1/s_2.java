package V1;

// Stand-in for kotlinx.coroutines CoroutineExceptionHandler (R8 name s_2).
public interface s_2 {
}
