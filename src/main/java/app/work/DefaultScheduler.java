package app.work;

import app.work.H_2;

/**
 * Adds nothing to H_2 and is used only as a concrete type.
 */
public final class DefaultScheduler extends H_2 {
}
