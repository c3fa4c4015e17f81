package client;

// Stand-in for Play services GoogleApi.Settings (DEFAULT).
public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();
}
