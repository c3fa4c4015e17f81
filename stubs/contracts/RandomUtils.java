package contracts;

import android.content.Intent;

// Stand-in for androidx.activity ActivityResultContract (readable name RandomUtils).
public abstract class RandomUtils {
    public abstract Object parseResult(Intent data, int resultCode);
}
