package c2;

// Stand-in for an OkHttp interface (R8 name k_2) the connection code implements; no members used.
public interface k_2 {
}
