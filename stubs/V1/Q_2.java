package V1;

// Stand-in for kotlinx.coroutines CompletionHandler (R8 name Q_2).
public interface Q_2 {
}
