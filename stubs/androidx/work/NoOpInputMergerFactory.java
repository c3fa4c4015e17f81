package androidx.work;

// Stand-in for androidx.work NoOpInputMergerFactory, the one instance.
public class NoOpInputMergerFactory {
    public static final NoOpInputMergerFactory INSTANCE = new NoOpInputMergerFactory();
}
