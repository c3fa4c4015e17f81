package tasks;

import android.graphics.Typeface;

import util.MultiRoleHolder;

/**
 * Hands a value to its target on the thread it is posted to; kind 1: a loaded typeface to the
 * typeface setter (MultiRoleHolder.i).
 */
public final class ValueRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object value;

    public ValueRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    /**
     * kind is not read: target must be a MultiRoleHolder and value a Typeface or null, else the
     * casts throw.
     */
    @Override
    public final void run() {
        ((MultiRoleHolder) target).i((Typeface) value);
    }
}
