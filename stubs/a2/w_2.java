package a2;

// Stand-in for kotlinx.coroutines SystemProps (R8 name w_2; a = available processors).
public final class w_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();
}
