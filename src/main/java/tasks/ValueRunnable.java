package tasks;

import android.graphics.Typeface;

import androidx.activity.result.f_2;

/**
 * Hands a value to its target on the thread it is posted to; kind 1: a loaded typeface to the
 * typeface setter (f_2.i).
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

    @Override
    public final void run() {
        ((f_2) target).i((Typeface) value);
    }
}
