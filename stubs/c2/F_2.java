package c2;

// Stand-in for OkHttp Route (R8 name F_2), used only as a type.
public class F_2 {
}
