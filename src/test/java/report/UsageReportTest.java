package report;

import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

import net.HttpLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AppTest;
import state.PingTask;

import static org.junit.Assert.assertEquals;

/**
 * The pending usage report and ping that StartPage.onResume sends to the games API. Nothing
 * in the app sets a mode, so both stay idle as written; the tests set a mode as a report would.
 */
public class UsageReportTest extends AppTest {
    private final String urlFormat = UsageReport.urlFormat;

    @Before
    public void fresh() throws Exception {
        // Cleared so each test builds its own report and ping instead of reusing one from an
        // earlier test.
        UsageReport.instance = null;
        PingTask.instance = null;
        // Waits on an empty task so work already queued on the worker finishes before the request
        // log is cleared.
        HttpLoader.worker.submit(() -> { }).get();
        server.requests.clear();
    }

    @After
    public void restoreUrlFormat() {
        UsageReport.urlFormat = urlFormat;
    }

    /** Resumes the page and waits until its requests are answered. */
    static void resume(ActivityController<StartPage> page) throws Exception {
        // Pausing first makes resume run onResume again on a page that is already resumed.
        page.pause().resume();
        HttpLoader.worker.submit(() -> { }).get();
        idle();
    }

    static int served(String path) {
        int n = 0;
        synchronized (server.requests) {
            // Prefix match, so a path counts whatever query follows it.
            for (String request : server.requests) if (request.startsWith(path)) n++;
        }
        return n;
    }

    @Test
    public void idleAsWrittenNothingIsSent() throws Exception {
        resume(Robolectric.buildActivity(StartPage.class).setup());
        assertEquals(0, UsageReport.instance.mode);
        assertEquals(0, PingTask.getInstance().mode);
        assertEquals(0, served("/android_games/"));
    }

    @Test
    public void pendingReportIsSentOncePerMinuteAndDroppedWhenItsAttemptsRunOut() throws Exception {
        // an address the server does not answer, so the report stays pending after each send
        UsageReport.urlFormat = "http://games.example/android_games/report.php?R=%s&A=%s";
        UsageReport report = new UsageReport();
        report.mode = 3;
        report.attemptsLeft = 3;
        report.retriesLeft = 5;
        UsageReport.instance = report;
        ActivityController<StartPage> page = Robolectric.buildActivity(StartPage.class).setup();
        HttpLoader.worker.submit(() -> { }).get();
        // Setup's own onResume already sent once, using one attempt and one retry.
        assertEquals(1, served("/android_games/report.php?R=Y&A=12"));
        assertEquals(2, report.attemptsLeft);
        assertEquals(4, report.retriesLeft);
        // within the minute: an attempt is used, nothing is sent
        resume(page);
        assertEquals(1, served("/android_games/report.php"));
        assertEquals(1, report.attemptsLeft);
        // a minute later it is sent again
        report.lastAttempt -= 60;
        resume(page);
        assertEquals(2, served("/android_games/report.php"));
        assertEquals(0, report.attemptsLeft);
        // out of attempts: dropped, counters reset, nothing sent
        report.lastAttempt -= 60;
        resume(page);
        assertEquals(2, served("/android_games/report.php"));
        assertEquals(0, report.mode);
        assertEquals(100, report.attemptsLeft);
        assertEquals(5, report.retriesLeft);
    }

    @Test
    public void answeredPingIsDone() throws Exception {
        PingTask ping = PingTask.getInstance();
        ping.mode = 1;
        ping.attemptsLeft = 3;
        ping.retriesLeft = 5;
        resume(Robolectric.buildActivity(StartPage.class).setup());
        assertEquals(1, served("/android_games/api.php?NONE=1"));
        assertEquals(0, ping.mode);
        assertEquals(100, ping.attemptsLeft);
        assertEquals(5, ping.retriesLeft);
    }
}
