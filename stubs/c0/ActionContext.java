package c0;

// Stand-in for androidx.sqlite's SupportSQLiteDatabase (R8-renamed, sqlite is not served): the
// parameter of the leftover Room migration app.layout.IndexedAction.
public interface ActionContext {
}
