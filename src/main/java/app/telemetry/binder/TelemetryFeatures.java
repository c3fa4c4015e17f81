/*
 * Declares the CLIENT_TELEMETRY feature and a one-element array holding it.
 */
package app.telemetry.binder;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {

    public static final Feature CLIENT_TELEMETRY_FEATURE =
            new Feature("CLIENT_TELEMETRY");

    public static final Feature[] CLIENT_TELEMETRY_FEATURES = { CLIENT_TELEMETRY_FEATURE };
}
