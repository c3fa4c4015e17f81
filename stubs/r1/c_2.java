package r1;

// Stand-in for kotlin/kotlinx helpers (R8 name r1.c_2): b = Job(), n = handleCoroutineException.
public final class c_2 {
    public static H1.j_2 b() {
        return new H1.j_2() {
            @Override
            public Object d(Object key) {
                return key == V1.r_2.m ? this : null;
            }

            @Override
            public H1.j_2 n(H1.j_2 context) {
                return context;
            }
        };
    }

    public static void n(H1.j_2 context, Throwable exception) {
        app.work.AppCore.handleCoroutineException(context, exception);
    }
}
