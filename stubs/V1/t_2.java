package V1;

// Stand-in for kotlinx.coroutines CoroutineScope (R8 name t_2).
public interface t_2 {
}
