package client;

import com.google.android.gms.common.api.Status;

// Stand-in for Play services ApiException: a failure named by its status.
public class RemoteApiException extends Exception {
    public RemoteApiException(Status status) {
        super(status.m + ": " + status.message);
    }
}
