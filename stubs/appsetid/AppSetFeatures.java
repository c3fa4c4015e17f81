package appsetid;

import com.google.android.gms.common.Feature;

// Stand-in for the Play services app set features.
public final class AppSetFeatures {
    public static final Feature APP_SET_ID = new Feature("app_set_id");
}
