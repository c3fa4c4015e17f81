package app.work;

import androidx.lifecycle.L_2;
import androidx.lifecycle.N_2;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayDeque;

public final class ConnectionCoordinator implements N_2, c2.b_2, c2.k_2, c2.m_2, i2.C_2 {
    public static ConnectionCoordinator instance;

    /**
     * Returns the socket released by the stream allocation, or null when no pooled connection
     * other than its current one matches the address with a null route.
     */
    public static Socket findConnection(c2.h_2 pool, c2.a address, f2.e_2 streamAllocation) {
        for (f2.b_2 connection : (ArrayDeque<f2.b_2>) pool.d) {
            if (connection.g(address, null)) {
                if (connection.h != null && connection != streamAllocation.a()) {
                    // Moving to another connection requires exactly one reference on the current
                    // connection and a null n field; otherwise the state is inconsistent.
                    if (streamAllocation.n != null || streamAllocation.j.n.size() != 1) {
                        throw new IllegalStateException();
                    }
                    Reference reference = (Reference) streamAllocation.j.n.get(0);
                    // Release the old connection before switching, then move the single reference
                    // across so the reference count stays balanced.
                    Socket socket = streamAllocation.b(true, false, false);
                    streamAllocation.j = connection;
                    connection.n.add(reference);
                    return socket;
                }
            }
        }
        return null;
    }

    /**
     * Attaches the first pooled connection that accepts this address and route; the allocation
     * must not already hold a connection.
     */
    public static void acquireConnection(c2.h_2 pool, c2.a address, f2.e_2 streamAllocation, c2.F_2 route) {
        for (f2.b_2 connection : (ArrayDeque<f2.b_2>) pool.d) {
            if (connection.g(address, route)) {
                if (streamAllocation.j != null) {
                    throw new IllegalStateException();
                }
                streamAllocation.j = connection;
                streamAllocation.k = true;
                connection.n.add(new f2.d_2(streamAllocation, streamAllocation.g));
                return;
            }
        }
    }

    @Override
    public L_2 a(Class modelClass) {
        return new U.a();
    }

    @Override
    public L_2 b(Class modelClass, T.f_2 extras) {
        return a(modelClass);
    }
}
