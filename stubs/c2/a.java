package c2;

// Stand-in for OkHttp Address (R8 name a), used only as a type.
public class a {
}
