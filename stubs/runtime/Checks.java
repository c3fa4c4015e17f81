package runtime;

// Stand-in for Kotlin's Intrinsics.checkNotNull(Object, String) (R8-renamed), used by the leftover
// app.random.CurrentRandom.
public final class Checks {
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
