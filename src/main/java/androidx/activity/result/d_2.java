package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.A_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import contracts.RandomUtils;
import contracts.ResultLauncher;

/**
 * Registry that maps keys to random request codes and holds results that arrive before a callback
 * can take them.
 */
public abstract class d_2 {
    public Random a_2;
    public final HashMap b;
    public final HashMap c;
    public final HashMap d;
    public ArrayList e;
    public final transient HashMap f;
    public final HashMap g;
    public final Bundle h;

    public d_2() {
        this.a_2 = new Random();
        this.b = new HashMap();
        this.c = new HashMap();
        this.d = new HashMap();
        this.e = new ArrayList();
        this.f = new HashMap();
        this.g = new HashMap();
        this.h = new Bundle();
    }

    public abstract void b(int requestCode, RandomUtils contract, Object input);

    /**
     * Returns false only when the request code was never issued here, so the caller can pass the
     * result on elsewhere.
     */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = (String) this.b.get(requestCode);
        if (key == null) {
            return false;
        }
        c_2 pair = (c_2) this.f.get(key);
        b_2 callback = pair != null ? pair.a : null;
        // With no registered callback, or a key not currently awaiting a result, the raw result is
        // kept in the bundle so a later registration under the same key can receive it.
        if (callback == null || !this.e.contains(key)) {
            this.g.remove(key);
            this.h.putParcelable(key, new ActivityResult(data, resultCode));
            return true;
        }
        Object input = pair.b.parseResult(data, resultCode);
        ((A_2) callback).b(input);
        this.e.remove(key);
        return true;
    }

    /**
     * Registering an existing key reuses its request code and replaces its callback and contract.
     */
    public final ResultLauncher c(String key, RandomUtils contract, A_2 callback) {
        HashMap keyToRc = this.c;
        if (((Integer) keyToRc.get(key)) == null) {
            // Random request code in [65536, Integer.MAX_VALUE].
            int requestCode = this.a_2.nextInt(2147418112) + 65536;
            // Draws again until the code is unused, so each request code maps to exactly one key.
            while (true) {
                int finalRequestCode = requestCode;
                HashMap rcToKey = this.b;
                if (!rcToKey.containsKey(finalRequestCode)) {
                    rcToKey.put(finalRequestCode, key);
                    keyToRc.put(key, finalRequestCode);
                    break;
                }
                requestCode = this.a_2.nextInt(2147418112) + 65536;
            }
        }

        this.f.put(key, new c_2(callback, contract));

        HashMap pendingResults = this.g;
        // Already parsed values are handed over once and removed, so a second registration does
        // not receive them again.
        if (pendingResults.containsKey(key)) {
            Object result = pendingResults.get(key);
            pendingResults.remove(key);
            callback.b(result);
        }

        Bundle pendingResultsBundle = this.h;
        ActivityResult dispatchByResult = (ActivityResult) pendingResultsBundle.getParcelable(key);
        if (dispatchByResult != null) {
            pendingResultsBundle.remove(key);

            // Stored raw results are parsed with the contract given now, not the one in force when
            // the result arrived.
            Object input = contract.parseResult(dispatchByResult.m, dispatchByResult.l);
            callback.b(input);
        }

        return new ResultLauncher(this, key, contract);
    }
}
