package request;

import com.google.android.gms.common.Feature;

import callbacks.CallAction;

// Stand-in for Play services TaskApiCall.Builder: the needed features, the remote call, whether
// missing features may be resolved and the method code.
public final class TaskRequestBuilder {
    public Feature[] features;
    public CallAction call;
    public boolean optional;
    public int code;

    public TaskRequestBuilder build() {
        return this;
    }
}
