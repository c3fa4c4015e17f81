package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import grid.GridItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test: boots GlobalApp from the manifest, starts the launcher
 * activity StartPage with the stand-in servers up, lets the loader thread and the main looper finish,
 * and prints the screen as text. The device has been up for a while, as a phone is when the app starts.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServer.start(0);
    }

    @Test
    public void start() throws Exception {
        // Without this, the clock would start near zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        settle();
        StringBuilder out = new StringBuilder("Screen of ").append(page.getClass().getSimpleName()).append(":\n");
        print(page.getWindow().getDecorView(), 0, out);
        System.out.println(out);
        // There is no @AfterClass here, so the test stops the server itself.
        server.stop();
    }

    /** Runs the main looper until the app's background work has posted all it will. */
    static void settle() throws InterruptedException {
        // 30 rounds of idle and a 100 ms sleep give background threads about 3 s; work that ends
        // later is not waited for.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(View view, int depth, StringBuilder out) {
        // Views that are not visible are left out, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids without an entry name throw here; the id is then printed in hex.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof GridItemView) {
            out.append(" level ").append(((GridItemView) view).position).append(" state ").append(((GridItemView) view).state);
        }
        if (view instanceof CompoundButton) {
            out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        // Empty text is not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (!view.isEnabled()) {
            out.append(" (disabled)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
