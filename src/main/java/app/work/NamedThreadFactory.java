/*
 * Creates threads in one of two naming modes fixed at construction. The boolean constructor sets
 * mode 0, where nameSource is an AtomicInteger and each thread gets a numbered name. The String
 * constructor sets mode 1, where every thread gets the same name. The casts of nameSource in
 * newThread depend on this pairing of mode and type.
 */
package app.work;

import java.io.Serializable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

// Factory that creates named threads
public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final Serializable nameSource;
    public final int mode;

    // Constructor with a fixed thread name
    public NamedThreadFactory(String prefix, boolean daemon) {
        this.mode = 1;
        this.nameSource = prefix;
        this.daemon = daemon;
    }

    // Creates new named thread
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread;
        int mode = this.mode;
        boolean daemon = this.daemon;
        Serializable nameSource = this.nameSource;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(runnable, "runnable");
                StringBuilder sb = new StringBuilder();
                // In mode 0 the flag only picks the prefix and is not applied with setDaemon.
                // Numbering starts at 1 per factory, so a non-daemon factory names its first two
                // threads androidx.work-1 and androidx.work-2.
                sb.append(daemon ? "WM.task-" : "androidx.work-");
                sb.append(((AtomicInteger) nameSource).incrementAndGet());
                return new Thread(runnable, sb.toString());
            default:
                // Mode 1 gives every thread the same name and applies the daemon flag.
                thread = new Thread(runnable, (String) nameSource);
                thread.setDaemon(daemon);
                return thread;
        }
    }

    // Constructor with atomic counter for numbered thread names
    public NamedThreadFactory(boolean daemon) {
        this.mode = 0;
        this.daemon = daemon;
        this.nameSource = new AtomicInteger(0);
    }
}
