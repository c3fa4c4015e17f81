package okhttp3;

// Stand-in for OkHttp CookieJar, which the connection code implements; no members used.
public interface CookieJar {
}
