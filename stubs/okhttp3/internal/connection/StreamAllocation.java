package okhttp3.internal.connection;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;

// Stand-in for OkHttp StreamAllocation: its connection, its codec, whether it was counted on the
// connection and the call trace; deallocate lets go of the connection.
public class StreamAllocation {
    public RealConnection connection;
    public Object codec;
    public boolean reportedAcquired;
    public Object callStackTrace;

    public RealConnection connection() {
        return connection;
    }

    /**
     * Always returns null; OkHttp may return a socket to close.
     */
    public Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            codec = null;
        }
        if (connection != null && codec == null && (released || noNewStreams)) {
            connection.allocations.removeIf(reference -> ((Reference) reference).get() == this);
            connection = null;
        }
        return null;
    }

    // Stand-in for OkHttp StreamAllocation.StreamAllocationReference.
    public static class StreamAllocationReference extends WeakReference<StreamAllocation> {
        public StreamAllocationReference(StreamAllocation allocation, Object callStackTrace) {
            super(allocation);
        }
    }
}
