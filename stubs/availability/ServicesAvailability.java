package availability;

import android.content.Context;

// Stand-in for Play services GoogleApiAvailabilityLight: Play services are missing here (code 1).
public final class ServicesAvailability {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    public int checkAvailable(Context context, int minVersion) {
        return 1;
    }
}
