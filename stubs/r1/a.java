package r1;

// Stand-in for kotlin.jvm.internal.Intrinsics (R8 name r1.a): null checks of expression values (i)
// and parameters (j).
public final class a {
    public static void i(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void j(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
