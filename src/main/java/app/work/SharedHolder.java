package app.work;

import androidx.work.Operation;

/**
 * Both fields are interface constants, so they are implicitly static and final and are created
 * once per class load.
 */
public interface SharedHolder {
    Operation.State.SUCCESS first = new Operation.State.SUCCESS();
    Operation.State.IN_PROGRESS second = new Operation.State.IN_PROGRESS();
}
