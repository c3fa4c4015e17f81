package i2;

// Stand-in for an OkHttp interface (R8 name C_2) the connection code implements; no members used.
public interface C_2 {
}
