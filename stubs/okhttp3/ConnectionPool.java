package okhttp3;

import java.util.ArrayDeque;

import okhttp3.internal.connection.RealConnection;

// Stand-in for OkHttp ConnectionPool: its pooled connections.
public class ConnectionPool {
    public final ArrayDeque<RealConnection> connections = new ArrayDeque<>();
}
