package okhttp3.internal.http2;

// Stand-in for OkHttp PushObserver, which the connection code implements; no members used.
public interface PushObserver {
}
