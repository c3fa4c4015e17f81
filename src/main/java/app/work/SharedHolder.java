/*
 * Holds two shared Operation state constants, one for success and one for in progress.
 */
package app.work;

import androidx.work.Operation;

public interface SharedHolder {
    Operation.State.SUCCESS SUCCESS = new Operation.State.SUCCESS();
    Operation.State.IN_PROGRESS IN_PROGRESS = new Operation.State.IN_PROGRESS();
}
