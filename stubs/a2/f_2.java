package a2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for kotlinx.coroutines platformExceptionHandlers (R8 name f_2.a_2); none are registered.
public final class f_2 {
    public static final List<V1.s_2> a_2 = new ArrayList<>();
}
