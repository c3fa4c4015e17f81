package okhttp3;

// Stand-in for OkHttp Authenticator, which the connection code implements; no members used.
public interface Authenticator {
}
