package okhttp3;

// Stand-in for OkHttp Route, used only as a type.
public class Route {
}
