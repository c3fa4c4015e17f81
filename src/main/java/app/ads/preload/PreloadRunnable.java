/*
 * Handler task that calls ConsentPreloader.maybeFinish on its owner, so each delayed post checks
 * readiness again.
 */
package app.ads.preload;

public final class PreloadRunnable implements Runnable {

    public final ConsentPreloader owner;
    public final int step;

    public PreloadRunnable(ConsentPreloader owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public void run() {
        ConsentPreloader.maybeFinish(owner);
    }

}
