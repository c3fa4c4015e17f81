package kotlinx.coroutines.internal;

// Stand-in for kotlinx.coroutines SystemPropsKt: the available processors.
public final class SystemPropsKt {
    private static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    public static int getAVAILABLE_PROCESSORS() {
        return AVAILABLE_PROCESSORS;
    }
}
