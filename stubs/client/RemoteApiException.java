package client;

import com.google.android.gms.common.api.Status;

// Stand-in for Play services ApiException: a failure carrying its status.
public class RemoteApiException extends Exception {
    public final Status status;

    public RemoteApiException(Status status) {
        super(status.m + ": " + status.message);
        this.status = status;
    }
}
