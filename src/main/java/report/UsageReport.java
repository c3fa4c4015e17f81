package report;

import net.ResponseListener;

/**
 * A pending usage report to the games API. StartPage.onResume sends it (at most once a minute,
 * while online) while mode is not 0; mode picks the two values put into urlFormat. Nothing in the
 * app sets a mode, so as written the report stays idle.
 */
public class UsageReport implements ResponseListener
{
    public static UsageReport instance;

    /** Address of the report, with two %s: "Y"/"N" and ""/"12". */
    public static String urlFormat = "http://games.example/android_games/api.php?R=%s&A=%s";

    public int mode;
    public int attemptsLeft;
    public int retriesLeft;
    public long lastAttempt;

    /** A sent report is done: mode 0 and the counters back to 100 attempts and 5 retries. */
    @Override
    public void onLoaded(String body)
    {
        // A null body means the request failed. Mode and counters are kept, so the report stays
        // pending.
        if (body != null) {
            mode = 0;
            attemptsLeft = 100;
            retriesLeft = 5;
        }
    }
}
