package net;

/**
 * Hears the end of an HttpLoader request, on the loader's worker thread.
 */
public interface ResponseListener
{
    /**
     * The body of a 2xx answer, or null when the request failed.
     */
    void onLoaded(String body);
}
