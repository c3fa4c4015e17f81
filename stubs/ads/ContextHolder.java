package ads;

import android.content.Context;

// Stand-in for the Google Mobile Ads internal object that holds a context (target of
// PuzzleDialogClickListener's help-page kind, which no caller constructs).
public final class ContextHolder {
    public Context context;
}
