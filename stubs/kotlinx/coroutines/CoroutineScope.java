package kotlinx.coroutines;

// Stand-in for kotlinx.coroutines CoroutineScope.
public interface CoroutineScope {
}
