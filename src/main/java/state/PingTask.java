package state;

import report.UsageReport;

/**
 * A pending ping to the games API, with the same fields and rules as report.UsageReport
 * (StartPage.onResume sends it while mode is not 0). Nothing in the app sets a mode, so as written
 * it stays idle.
 */
public final class PingTask extends UsageReport
{
    public static PingTask instance;

    /**
     * Lazily created and synchronized, so threads racing on the first call share one instance.
     */
    public static synchronized PingTask getInstance()
    {
        if (instance == null) {
            instance = new PingTask();
        }
        return instance;
    }
}
