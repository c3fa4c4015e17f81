/*
 * Provides static helpers that place an OkHttp stream allocation on a pooled connection, and
 * serves as a ViewModel factory. findConnection moves an allocation's single reference onto
 * another eligible HTTP/2 connection and returns the socket released from the old one.
 * acquireConnection attaches an allocation that has no connection to the first eligible pooled
 * connection. Both scan the pool in its iteration order.
 */
package app.work;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.ref.Reference;
import java.net.Socket;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http2.PushObserver;

public final class ConnectionCoordinator implements ViewModelProvider.Factory, Authenticator, CookieJar, Dns, PushObserver {
    public static ConnectionCoordinator instance;

    public static Socket findConnection(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        for (RealConnection connection : pool.connections) {
            // Eligibility is checked with a null route here, whereas acquireConnection passes its
            // route.
            if (connection.isEligible(address, null)) {
                if (connection.http2Connection != null && connection != streamAllocation.connection()) {
                    // Moving to another connection requires exactly one reference on the current
                    // connection and a null codec; otherwise the state is inconsistent.
                    if (streamAllocation.codec != null || streamAllocation.connection.allocations.size() != 1) {
                        throw new IllegalStateException();
                    }
                    Reference reference = (Reference) streamAllocation.connection.allocations.get(0);
                    // Releases the old connection and returns its socket when it must be closed.
                    // The same reference object is then moved, so the allocation still has exactly
                    // one reference, now on the new connection.
                    Socket socket = streamAllocation.deallocate(true, false, false);
                    streamAllocation.connection = connection;
                    connection.allocations.add(reference);
                    return socket;
                }
            }
        }
        // Null when no other eligible HTTP/2 connection exists; the allocation stays on its
        // current connection.
        return null;
    }

    public static void acquireConnection(ConnectionPool pool, Address address, StreamAllocation streamAllocation, Route route) {
        for (RealConnection connection : pool.connections) {
            if (connection.isEligible(address, route)) {
                if (streamAllocation.connection != null) {
                    // An allocation holds at most one connection, so acquiring a second one
                    // throws.
                    throw new IllegalStateException();
                }
                streamAllocation.connection = connection;
                streamAllocation.reportedAcquired = true;
                // Registers the allocation in the connection's list together with the call's stack
                // trace.
                connection.allocations.add(new StreamAllocation.StreamAllocationReference(streamAllocation, streamAllocation.callStackTrace));
                // Only the first eligible connection is taken. If none matches, the allocation is
                // left without a connection.
                return;
            }
        }
    }

    /**
     * Ignores modelClass and returns a new LoaderViewModel each time.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return new LoaderViewModel();
    }

    // The form with creation extras, which later lifecycle versions call; the extras are not used.
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
