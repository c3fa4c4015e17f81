/*
 * Pairs a callback with the contract that parses results for it; ActivityResultRegistry keeps one
 * pair per key.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public final class CallbackAndContract {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackAndContract(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
