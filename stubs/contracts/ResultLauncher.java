package contracts;

import androidx.activity.result.d_2;

// Stand-in for androidx.activity ActivityResultLauncher: the registry, key and contract it launches with.
public final class ResultLauncher {
    public final d_2 registry;
    public final String key;
    public final RandomUtils contract;

    public ResultLauncher(d_2 registry, String key, RandomUtils contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
