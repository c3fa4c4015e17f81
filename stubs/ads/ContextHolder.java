package ads;

import android.content.Context;

// Stand-in for the Google Mobile Ads internal object R8 merged here that holds a context (target of
// PuzzleDialogClickListener's help-page kind, which no caller constructs).
public final class ContextHolder {
    public Context context;
}
