package appsetid;

// Stand-in for Play services AppSetIdInfo (the id and its scope), only passed on as a result.
public final class AppSetInfo {
    public AppSetInfo(String id, int scope) {
    }
}
