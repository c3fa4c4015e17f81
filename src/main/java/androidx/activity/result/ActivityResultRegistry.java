/*
 * Hands out a random request code for each string key and routes activity results back by that
 * code. register binds a key to a code once, replaces its callback and contract, and flushes any
 * result stored for the key. dispatchResult turns a code back into a key, then either calls the
 * callback or parks the raw result until the next register.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import androidx.activity.result.contract.ActivityResultContract;

public abstract class ActivityResultRegistry {
    public Random random;
    /**
     * rcToKey and keyToRc are inverses, filled together in register, so each code maps to one key
     * and back.
     */
    public final HashMap rcToKey;
    public final HashMap keyToRc;
    public final HashMap keyToLifecycleContainers;
    public ArrayList launchedKeys;
    public final transient HashMap keyToCallback;
    public final HashMap parsedPendingResults;
    /**
     * Raw results by key, kept while no callback can take them.
     */
    public final Bundle pendingResults;

    public ActivityResultRegistry() {
        this.random = new Random();
        this.rcToKey = new HashMap();
        this.keyToRc = new HashMap();
        this.keyToLifecycleContainers = new HashMap();
        this.launchedKeys = new ArrayList();
        this.keyToCallback = new HashMap();
        this.parsedPendingResults = new HashMap();
        this.pendingResults = new Bundle();
    }

    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // An unknown code returns false so the result can be handled elsewhere; a known code
        // always returns true.
        String key = (String) this.rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackAndContract pair = (CallbackAndContract) this.keyToCallback.get(key);
        ActivityResultCallback callback = pair != null ? pair.callback : null;
        if (callback == null || !this.launchedKeys.contains(key)) {
            // The result is parked as the raw resultCode and Intent, so the contract given at the
            // next register parses it.
            this.parsedPendingResults.remove(key);
            this.pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
            return true;
        }
        Object input = pair.contract.parseResult(resultCode, data);
        callback.onActivityResult(input);
        // Once the key is removed, a second result for the same launch is parked instead of
        // delivered.
        this.launchedKeys.remove(key);
        return true;
    }

    public final ActivityResultLauncher register(String key, ActivityResultContract contract,
            ActivityResultCallback callback) {
        // A key registered again keeps its first request code; only its callback and contract
        // change.
        if (this.keyToRc.get(key) == null) {
            // Random request code in [65536, Integer.MAX_VALUE].
            int requestCode = this.random.nextInt(2147418112) + 65536;
            while (true) {
                if (!this.rcToKey.containsKey(requestCode)) {
                    this.rcToKey.put(requestCode, key);
                    this.keyToRc.put(key, requestCode);
                    break;
                }
                requestCode = this.random.nextInt(2147418112) + 65536;
            }
        }

        this.keyToCallback.put(key, new CallbackAndContract(callback, contract));

        if (this.parsedPendingResults.containsKey(key)) {
            Object result = this.parsedPendingResults.get(key);
            this.parsedPendingResults.remove(key);
            callback.onActivityResult(result);
        }

        ActivityResult dispatchByResult = (ActivityResult) this.pendingResults.getParcelable(key);
        if (dispatchByResult != null) {
            this.pendingResults.remove(key);

            Object input = contract.parseResult(dispatchByResult.getResultCode(),
                    dispatchByResult.getData());
            callback.onActivityResult(input);
        }

        return new ActivityResultLauncher(this, key, contract);
    }
}
