package okhttp3;

// Stand-in for OkHttp Dns, which the connection code implements; no members used.
public interface Dns {
}
