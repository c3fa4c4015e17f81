package client;

// Stand-in for Play services Api.ApiOptions.NoOptions.
public final class DefaultOptions {
    public static final DefaultOptions INSTANCE = new DefaultOptions();
}
