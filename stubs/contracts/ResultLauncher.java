package contracts;

import androidx.activity.result.d_2;

// Stand-in for androidx.activity ActivityResultLauncher, only constructed.
public final class ResultLauncher {
    public ResultLauncher(d_2 registry, String key, RandomUtils contract) {
    }
}
