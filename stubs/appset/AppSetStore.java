package appset;

import android.content.Context;

// Stand-in for the Play services local app set id store (one per process, in instance).
public final class AppSetStore {
    public static AppSetStore instance;

    public AppSetStore(Context context) {
    }
}
