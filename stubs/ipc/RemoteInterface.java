package ipc;

// Stand-in for the AIDL interface the binder proxy and stub implement; no calls of its own.
public interface RemoteInterface {
}
