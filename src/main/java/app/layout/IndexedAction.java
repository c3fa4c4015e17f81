package app.layout;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Action applied to a context, carrying a fixed priority and weight.
 */
public abstract class IndexedAction {
    public final int priority;
    public final int weight;

    public IndexedAction(int priority, int weight) {
        this.priority = priority;
        this.weight = weight;
    }

    public abstract void apply(SupportSQLiteDatabase ctx);
}
