package F1;

import java.util.Collections;
import java.util.List;

// Stand-in for kotlin.collections EmptyList (R8 name k_2; l = the instance).
public final class k_2 {
    public static final List l = Collections.emptyList();
}
