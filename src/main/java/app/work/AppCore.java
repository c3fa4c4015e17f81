/*
 * Keeps static state for a consent overlay and shows that overlay inside a ConstraintLayout,
 * choosing its first page from a mode number and the stored accept-all flag. showOverlay fills the
 * shared fonts, preferences editor, language and mode fields as it runs. The other static methods
 * are standalone helpers for coroutine scopes, completion handlers, uncaught coroutine exceptions,
 * a fixed thread pool and range-checked numeric system properties. enqueue casts the instance
 * itself to WorkManagerImpl, so it works only on objects of that type.
 */
package app.work;

import assets.PuzzleDatabase;
import app.consent.GlobalVendorList;
import app.consent.ui.ConsentManager;
import app.consent.ui.ConsentOverlay;
import app.consent.ui.ModeTask;
import ui.AppFonts;
import prefs.PrefsEditor;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Logger;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.EnqueueRunnable;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.SystemPropsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Consent overlay setup plus coroutine, system property and work helpers
public abstract class AppCore {

    /**
     * Initial value until showOverlay replaces it with "nl".
     */
    public static String language = "EN";
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;
    /**
     * Refers to the same object as PrefsEditor.instance once showOverlay has run.
     */
    public static PrefsEditor cacheManager;
    public static PuzzleDatabase puzzleDatabase;
    /**
     * Holds 0 until showOverlay records the non-zero mode it displays.
     */
    public static int overlayMode = 0;
    public static String overlayTitle;
    public static String overlayMessage;
    public static String pendingTag;
    public static boolean analyticsEnabled = true;
    public static boolean debugMode = false;
    public static TreeSet sortedKeys;

    // Wraps the context in a scope, first adding a job when the context has none
    public static final ContextScope createScope(CoroutineContext context) {
        // A context that already carries a job keeps it, so the scope is cancelled along with that
        // job. Otherwise a fresh job with no parent is added, so the scope can be cancelled on its
        // own.
        if (context.get(Job.Key) == null) {
            context = context.plus(JobKt.Job(null));
        }
        return new ContextScope(context);
    }

    // Adds the consent overlay in the given mode unless the mode is 0 or the overlay is already shown
    public static void showOverlay(Context context, final androidx.activity.OnBackPressedCallback backCallback,
                                     ConstraintLayout layout, int mode, GlobalVendorList consentData) {
        // The overlay is given the id R.id.webview_ad, so finding that id in the layout means one
        // is already attached. This stops a second call from stacking another overlay.
        if (mode == 0 || layout.findViewById(R.id.webview_ad) != null) {
            return;
        }
        overlayMode = mode;
        ConsentOverlay overlay = new ConsentOverlay(layout.getContext());
        overlay.setId(R.id.webview_ad);
        // Match-parent in both directions, so the overlay covers the whole layout.
        overlay.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        layout.addView(overlay);
        Typeface regular = AppFonts.get(context).regularTypeface;
        Typeface bold = AppFonts.get(context).boldTypeface;
        // Creates the shared preferences editor on first use; later calls reuse the same instance.
        if (PrefsEditor.instance == null) {
            PrefsEditor.instance = new PrefsEditor(context);
        }
        PrefsEditor cache = PrefsEditor.instance;
        language = "nl";
        regularTypeface = regular;
        boldTypeface = bold;
        cacheManager = cache;
        // Clears any current page and the page history before the mode-specific start page is
        // chosen.
        overlay.removeCurrentView(null);
        ArrayList history = overlay.history;
        history.clear();
        // Mode 2 opens page 4 directly, mode 3 defers its start to a posted task, and every other
        // non-zero mode opens page 1. For example, mode 1 sets accept-all to false and leaves
        // history as [1].
        if (mode == 2) {
            ConsentManager manager;
            PrefsEditor prefs;
            // Accept-all is true only if the manager is initialized and has preferences, and the
            // stored MCP_ACC_ALL value is true. Any missing link yields false.
            boolean acceptedAll = ConsentManager.isInitialized()
                    && (manager = ConsentManager.instance) != null
                    && (prefs = manager.preferences) != null
                    && ((PrefsEditor) prefs).sharedPreferences.getBoolean("MCP_ACC_ALL", false);
            ConsentManager.setAcceptAll(acceptedAll);
            history.clear();
            // History is left holding only page 4, the page requested next.
            history.add(4);
            overlay.requestPage(4, false);
        } else if (mode != 3) {
            ConsentManager.setAcceptAll(false);
            overlay.removeCurrentView(null);
            overlay.showPage(1, null);
            history.add(1);
        } else {
            // Mode 3 reads the stored flag without the isInitialized check that mode 2 makes; it
            // only needs a manager with preferences.
            overlay.setBackgroundColor(Color.TRANSPARENT);
            boolean acceptedAll = false;
            ConsentManager manager = ConsentManager.instance;
            if (manager != null) {
                PrefsEditor prefs = manager.preferences;
                if (prefs != null) {
                    acceptedAll = ((PrefsEditor) prefs).sharedPreferences.getBoolean("MCP_ACC_ALL", false);
                }
            }
            ConsentManager.setAcceptAll(acceptedAll);
            // A null consentData keeps whatever vendor list the overlay already has.
            if (consentData != null) {
                overlay.consentData = consentData;
            }
            history.clear();
            // getHandler returns null while the view is not attached to a window, so a main-looper
            // handler is the fallback. Either way ModeTask runs later on the main thread, after
            // this method returns.
            Handler handler = overlay.getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new ModeTask(overlay, 1));
        }
        // The callback is stored on the overlay even when it is null. A non-null callback is
        // enabled so the dispatcher delivers back presses to it.
        overlay.backCallback = backCallback;
        if (backCallback != null) {
            backCallback.setEnabled(true);
        }
    }

    // Creates a fixed pool of 2 to 4 threads from the named thread factory
    public static final ExecutorService createThreadPool(boolean daemon) {
        NamedThreadFactory factory = new NamedThreadFactory(daemon);
        int coreCount = Runtime.getRuntime().availableProcessors();
        // One thread fewer than the cores, clamped to 2..4: 8 cores gives min(7, 4) = 4, and 2
        // cores gives max(2, 1) = 2.
        int poolSize = Math.max(2, Math.min(coreCount - 1, 4));
        ExecutorService executor = Executors.newFixedThreadPool(poolSize, factory);
        Intrinsics.checkNotNullExpressionValue(executor, "newFixedThreadPool(\n    \u2026)),\n        factory\n    )");
        return executor;
    }

    /**
     * Index of the last element, or -1 for an empty list.
     */
    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    // Routes uncaught coroutine exceptions to all registered global handlers
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // Each platform handler gets the exception first. The cast sits inside the try, so a
        // handler of another type fails there and is reported like any other handler failure.
        for (CoroutineExceptionHandler service : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                ((AndroidExceptionPreHandler) service).handleException(context, exception);
            } catch (Throwable suppressed) {
                Throwable toSuppress = exception;
                // If the handler rethrew the same exception, it is reported as is. A different
                // failure is wrapped, with the original attached as suppressed, so both stay
                // visible.
                if (exception != suppressed) {
                    RuntimeException wrapper = new RuntimeException("Exception while trying to handle coroutine exception", suppressed);
                    ExceptionsKt.addSuppressed(wrapper, exception);
                    toSuppress = wrapper;
                }
                Thread thread = Thread.currentThread();
                // Reporting a handler failure does not end the loop; the remaining handlers still
                // run.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, toSuppress);
            }
        }
        try {
            // Attaches the coroutine context as a suppressed diagnostic exception for the final
            // report. If attaching fails, the exception is reported without it.
            ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }
        Thread thread = Thread.currentThread();
        // The exception reaches the current thread's uncaught-exception handler at the end,
        // whatever the platform handlers did.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    // Calls invokeOnCompletion on the job; bit 1 of flags clears the first flag, bit 2 sets the second
    public static DisposableHandle startCoroutine(Job scope, boolean lazy, Function1<? super Throwable, Unit> block, int flags) {
        boolean useLazy = false;
        // Example: flags = 3 passes false and true whatever lazy is, while flags = 0 passes lazy
        // and false.
        if ((flags & 1) != 0) {
            useLazy = false;
        } else {
            useLazy = lazy;
        }
        boolean atomic = (flags & 2) != 0;
        // Requires a JobSupport. Disposing the returned handle removes the block from the job.
        return ((JobSupport) scope).invokeOnCompletion(useLazy, atomic, block);
    }

    /**
     * A non-empty array becomes a fixed-size list backed by that array. An empty array gives
     * Kotlin's empty list.
     */
    public static List listOf(Object... elements) {
        List list;
        if (elements.length > 0) {
            list = java.util.Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    // Reads a long system property, parsing it in radix 10 and checking it against the range
    public static final long getLongProperty(String name, long defaultValue, long min, long max) {
        int systemPropsValue = SystemPropsKt.getAVAILABLE_PROCESSORS();
        String raw = null;
        try {
            // A SecurityException is treated like an absent property, so the default is returned.
            raw = System.getProperty(name);
        } catch (SecurityException ignored) {
        }
        // Only a present value is parsed and range-checked. The default is returned as given, even
        // if it lies outside min..max.
        if (raw != null) {
            int index = 1;
            IntRange intRange = new IntRange(2, 36);
            if (10 <= intRange.getLast()) {
                int len = raw.length();
                Long parsed;
                parse: {
                    invalid: {
                        // An empty string, a lone sign, or a first character below '0' other than
                        // '+' or '-' leaves this block with a null result. That null is reported
                        // as an unrecognized value.
                        if (len != 0) {
                            boolean negative = false;
                            char first = raw.charAt(0);
                            long limit = -9223372036854775807L;
                            // Only characters below '0' are treated as a possible sign. Anything
                            // from '0' upward starts digit parsing at index 0, where a non-digit
                            // such as 'x' then fails.
                            if ((first < '0' ? -1 : first == '0' ? 0 : 1) < 0) {
                                if (len == 1) {
                                    break invalid;
                                }
                                if (first == '-') {
                                    negative = true;
                                    limit = Long.MIN_VALUE;
                                } else if (first != '+') {
                                    break invalid;
                                }
                            } else {
                                index = 0;
                            }
                            // Digits are accumulated as a negative number so Long.MIN_VALUE, whose
                            // magnitude fits no positive long, can be parsed; a positive result is
                            // negated at the end. Example: "42" goes 0, -4, -42 and returns 42,
                            // while "-7" returns -7.
                            long result = 0L;
                            long multmin = -256204778801521550L;
                            while (true) {
                                if (index >= len) {
                                    parsed = negative ? Long.valueOf(result) : Long.valueOf(-result);
                                    break parse;
                                }
                                int digit = Character.digit((int) raw.charAt(index), 10);
                                if (digit < 0) {
                                    break;
                                }
                                // Overflow guard: the coarse first bound is tightened once to
                                // limit / 10. Falling below that tighter bound means another digit
                                // would overflow.
                                if (result < multmin) {
                                    if (multmin != -256204778801521550L) {
                                        break;
                                    }
                                    multmin = limit / 10;
                                    if (result < multmin) {
                                        break;
                                    }
                                }
                                long newResult = 10 * result;
                                // Stops if subtracting the digit would pass the limit. Example:
                                // for "9223372036854775808", newResult -9223372036854775800 is
                                // below -9223372036854775807 + 8, so the result is null.
                                if (newResult < limit + digit) {
                                    break;
                                }
                                index++;
                                result = newResult - digit;
                            }
                        }
                    }
                    parsed = null;
                }
                // A null result here covers every malformed or overflowing value.
                if (parsed == null) {
                    throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + raw + "'").toString());
                }
                defaultValue = parsed;
                // Bounds are inclusive: with min 1 and max 4, "4" is accepted and "5" throws.
                if (min > defaultValue || defaultValue > max) {
                    throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString());
                }
            } else {
                throw new IllegalArgumentException("radix " + 10 + " was not in valid range " + intRange);
            }
        }
        return defaultValue;
    }

    /**
     * A set 4 bit in flags replaces the minimum with 1, and a set 8 bit replaces the maximum with
     * Integer.MAX_VALUE. Both bounds stay within int range, so any value that passes the check
     * fits the cast. Example: flags = 4 with minValue = 0 rejects "0".
     */
    public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int flags) {
        return (int) getLongProperty(name, defaultValue, (flags & 4) != 0 ? 1L : minValue, (flags & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public abstract View getOverlayView(int viewId);

    public abstract boolean isShowing();

    /**
     * Wraps the request in a new continuation and, unless it reports itself already enqueued,
     * hands an EnqueueRunnable to the task executor. The enqueue happens on the task thread, and
     * this method returns at once.
     */
    public void enqueue(final WorkRequest request) {
        WorkManagerImpl manager = (WorkManagerImpl) this;
        List workList = Collections.singletonList(request);
        if (workList.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        WorkContinuationImpl operation = new WorkContinuationImpl(manager, workList);
        // An already-enqueued continuation is only logged with its ids, not submitted again.
        if (operation.mEnqueued) {
            Logger logger = Logger.get();
            String set = TextUtils.join(", ", operation.mIds);
            String message = "Already enqueued work ids (" + set + ")";
            logger.warning(WorkContinuationImpl.TAG, message);
        } else {
            EnqueueRunnable enqueueRunnable = new EnqueueRunnable(operation);
            ((WorkManagerTaskExecutor) manager.mWorkTaskExecutor).executeOnTaskThread(enqueueRunnable);
        }
    }
}
