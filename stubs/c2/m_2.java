package c2;

// Stand-in for an OkHttp interface (R8 name m_2) the connection code implements; no members used.
public interface m_2 {
}
