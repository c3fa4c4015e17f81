package state;

import net.ResponseListener;

/**
 * A pending ping to the games API, with the same rules as report.UsageReport (StartPage.onResume
 * sends it while mode is not 0). Nothing in the app sets a mode, so as written it stays idle.
 */
public final class PingTask implements ResponseListener
{
    public static PingTask instance;

    public int mode;
    public int attemptsLeft;
    public int retriesLeft;
    public long lastAttempt;

    public static synchronized PingTask getInstance()
    {
        if (instance == null) {
            instance = new PingTask();
        }
        return instance;
    }

    /** A sent ping is done: mode 0 and the counters back to 100 attempts and 5 retries. */
    @Override
    public void onLoaded(String body)
    {
        if (body != null) {
            mode = 0;
            attemptsLeft = 100;
            retriesLeft = 5;
        }
    }
}
