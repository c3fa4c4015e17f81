package H1;

// Stand-in for kotlin.coroutines CoroutineContext (R8 name j_2): d = get(key), n = plus(context).
public interface j_2 {
    Object d(Object key);

    j_2 n(j_2 context);
}
