package kotlinx.coroutines;

// Stand-in for kotlinx.coroutines DisposableHandle.
public interface DisposableHandle {
}
