/*
 * Base of the app's Robolectric tests: it starts one local HTTP server per test class, points
 * HttpLoader's base-URL property at it before each test, and resets the settings singletons once
 * the app's start-up loader has finished, so that each test builds fresh ones.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import net.HttpLoader;
import prefs.AppStore;
import server.StandInServer;
import store.AdsConfigStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in servers, and a fresh settings store once the app has started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; baseUrl reports the one it got.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Robolectric keeps statics between tests: after this test's start-up loader, a fresh store. */
    @Before
    public void freshStore() throws Exception {
        System.setProperty(HttpLoader.BASE_PROPERTY, server.baseUrl());
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        // Waits up to 1000 × 20 ms, about 20 seconds, for the start-up loader; if it never
        // finishes, the test goes on without failing here.
        for (int i = 0; i < 1000 && !app.settings.loaded; i++) {
            Thread.sleep(20);
        }
        // Cleared only after the loader, so that its writes into these singletons cannot leak into
        // the test's own fresh instances.
        AdsConfigStore.instance = null;
        AppStore.instance = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and idles the main looper each round so
     * that results posted from other threads can land; it fails with "timed out".
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
