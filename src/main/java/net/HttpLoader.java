package net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP GET requests, one after another on a single worker thread, so the answers arrive in the
 * order the requests were made.
 */
public final class HttpLoader implements Runnable
{
    /**
     * The one setting for runs and tests: a base address such as http://127.0.0.1:8080. When set,
     * it takes the place of the scheme and host of every request, so the app's hosts are served
     * by the stand-in server on this machine.
     */
    public static final String BASE_PROPERTY = "crossword.http.base";

    /**
     * One thread keeps the requests strictly in order. As a daemon thread it does not keep the
     * process alive.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final String url;
    public final ResponseListener listener;

    public HttpLoader(String url, ResponseListener listener)
    {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Starts the request and returns at once; the listener gets the body, or null on any failure
     * or an answer other than 2xx.
     */
    public static void get(Context context, String url, ResponseListener listener)
    {
        worker.execute(new HttpLoader(url, listener));
    }

    @Override
    public final void run()
    {
        // The listener runs on the worker thread, not the UI thread.
        listener.onLoaded(load(url));
    }

    public static String load(String url)
    {
        String base = System.getProperty(BASE_PROPERTY);
        if (base != null) {
            // the path and query stay; scheme and host become the base
            url = base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read limits of 10 s each bound how long one request holds up those
            // queued behind it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Checked before reading, so 1xx, 3xx, 4xx and 5xx answers all give null.
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit, including the early null return for a non-2xx answer.
            if (connection != null) connection.disconnect();
        }
    }
}
