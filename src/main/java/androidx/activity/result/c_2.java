package androidx.activity.result;

import androidx.fragment.app.A_2;

import contracts.RandomUtils;

/**
 * Couples a result callback with the contract that turns a raw activity result into the value it
 * receives.
 */
public final class c_2 {
    public final b_2 a;
    public final RandomUtils b;

    public c_2(A_2 callback, RandomUtils contract) {
        this.a = callback;
        this.b = contract;
    }
}
