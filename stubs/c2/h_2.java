package c2;

import java.util.ArrayDeque;

// Stand-in for OkHttp ConnectionPool (R8 name h_2; d = the pooled connections).
public class h_2 {
    public final ArrayDeque<f2.b_2> d = new ArrayDeque<>();
}
