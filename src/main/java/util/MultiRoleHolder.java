/*
 * Holds different state in its four untyped fields, d, a_2, b and c, depending on which
 * constructor built it, and each group of methods casts those fields to the layout it expects. As
 * a byte-array source, b(m6) fixes a read window and a(byte[], int, int) copies out of it. As a
 * puzzle store, e parses a header-and-table stream into two PuzzleDatabase arrays that d(String)
 * then searches. Other layouts load an AdMob interstitial tied to screen orientation, apply a
 * typeface to a weakly held TextView, hash word shingles into Base64, or forward a byte array and
 * two counters to a logging client.
 */
package util;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import app.consent.ui.ConsentHelper;
import app.consent.ui.ConsentManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import ads.AdsCallback;
import ads.AdsInitListener;
import ads.InterstitialLoadCallback;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.DH;
import com.google.android.gms.internal.ads.Un;
import com.google.android.gms.internal.ads.V6;
import com.google.android.gms.internal.ads.W6;
import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.l6;
import com.google.android.gms.internal.ads.m6;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.qy;
import com.google.android.gms.internal.ads.u5;
import com.google.android.gms.internal.ads.w0_2;

import assets.PuzzleDatabase;

import io.StreamUtils;

import ui.AdsConsentState;

import tasks.ValueRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.WeakHashMap;

import widget.TextHelper;
import widget.TypefaceSetter;

import layout.Styleable;

import callbacks.CodeRunnable;

public final class MultiRoleHolder implements l6 {
    /**
     * In the byte-source layout, d is the opened Uri, a_2 the next read position, b the bytes
     * still readable in the window and c the backing array.
     */
    public Object d;
    public int a_2;
    public int b;
    public Object c;

    /**
     * Keeps a reference to the given array and passes whether it is non-empty to qy.m1. No window
     * exists until b(m6) is called.
     */
    public MultiRoleHolder(byte[] bytes) {
        this.c = bytes;
        qy.m1(bytes.length > 0);
    }

    @Override
    public final Uri zzc() {
        return (Uri) this.d;
    }

    @Override
    public final void zzd() {
        // Clears only the Uri. The position and remaining count keep their values.
        this.d = null;
    }

    @Override
    public final long b(m6 spec) {
        Uri uri = spec.a;
        this.d = uri;
        int start = (int) spec.c;
        this.a_2 = start;
        long requested = spec.d;
        // A spec.d of -1 means read to the end of the array. Example: on a 10-byte array, c=4 and
        // d=-1 give length 6 and end 10, so 6 is returned. c=4 and d=8 give end 12, which is past
        // 10 and throws. c=10 gives length 0, which also throws.
        int length = requested != -1 ? (int) requested : (int) (((byte[]) this.c).length - spec.c);
        this.b = length;
        int end = this.a_2 + length;
        if (length <= 0 || end > ((byte[]) this.c).length) {
            // sneakyThrow lets the checked IOException leave a method that declares none. The
            // outer throw only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(new IOException("Unsatisfiable range: [" + this.a_2 + ", " + requested + "], length: " + ((byte[]) this.c).length));
        }
        return this.b;
    }

    @Override
    public final int a(byte[] buffer, int bufferOffset, int readLength) {
        // A zero-length request returns 0 before the end-of-window check, so it never reports -1.
        if (readLength == 0) {
            return 0;
        }
        int remaining = this.b;
        if (remaining == 0) {
            return -1;
        }
        // Copies at most what is left and moves the window forward. Example: with 6 bytes
        // remaining and readLength 4, successive calls return 4, then 2, then -1.
        int min = Math.min(readLength, remaining);
        System.arraycopy(this.c, this.a_2, buffer, bufferOffset, min);
        this.a_2 += min;
        this.b -= min;
        return min;
    }

    public MultiRoleHolder(int minCompletionCount, ArrayList parkedThreads, int parkedThreadCount, c2_2 waitQueue) {
        this.a_2 = minCompletionCount;
        this.c = parkedThreads;
        this.b = parkedThreadCount;
        this.d = waitQueue;
    }

    public MultiRoleHolder() {
    }

    /**
     * Scans only the first a_2 slots of c, which e fills with "L" entries, and compares keys with
     * equals. Returns null when no key matches.
     */
    public final PuzzleDatabase d(String str) {
        int i = 0;
        while (i < this.a_2) {
            if (str.equals(((PuzzleDatabase[]) this.c)[i].key)) {
                return ((PuzzleDatabase[]) this.c)[i];
            }
            i++;
        }
        return null;
    }

    /**
     * The table is a flat sequence of name#size#count triples. Names absent from the set are
     * skipped by size bytes. Names in the set that start with "Q" become entries in d, and those
     * that start with "L" become text entries in c.
     */
    public final void e(ew source, TreeSet names) throws IOException {
        // Header: two little-endian 16-bit lengths (shared characters, then the "#"-separated table).
        byte[] header = StreamUtils.readBytes(source, 4);
        // Both lengths are little-endian, and XOR acts as OR because the shifted bits never
        // overlap. Example: bytes 0x10 and 0x02 give 0x0210, which is 528.
        int charsLength = (header[0] & 255) ^ ((header[1] & 255) << 8);
        int tableLength = ((header[3] & 255) << 8) ^ (header[2] & 255);
        Charset charset = StreamUtils.charset;
        char[] charArray = new String(StreamUtils.readBytes(source, charsLength), charset).toCharArray();
        // Each record uses three consecutive pieces. A piece count that is not a multiple of three
        // makes split[i + 1] or split[i + 2] throw ArrayIndexOutOfBoundsException.
        String[] split = new String(StreamUtils.readBytes(source, tableLength), charset).split("#");
        for (int i = 0; i < split.length; i += 3) {
            String name = split[i];
            int size = Integer.parseInt(split[i + 1]);
            int count = Integer.parseInt(split[i + 2]);
            if (names.contains(name)) {
                // For these entries, the size from the table is not used. The 6-byte block sets
                // how much is read: 2 bytes give the steps length, 3 bytes give the payload
                // length, and 1 byte gives the content buffer length, at most 255. The arrays
                // built by the int constructor hold 20 slots, so a 21st match of either kind
                // overflows.
                if (name.startsWith("Q")) {
                    PuzzleDatabase[] entries = (PuzzleDatabase[]) this.d;
                    int slot = this.b++;
                    byte[] sizes = StreamUtils.readBytes(source, 6);
                    int stepsLength = ((sizes[1] & 255) << 8) ^ (sizes[0] & 255);
                    int payloadLength = ((sizes[4] & 255) << 16) ^ (((sizes[3] & 255) << 8) ^ (sizes[2] & 255));
                    int bufferLength = sizes[5] & 255;
                    byte[] steps = StreamUtils.readBytes(source, stepsLength);
                    byte[] payload = StreamUtils.readBytes(source, payloadLength);
                    PuzzleDatabase entry = new PuzzleDatabase();
                    entry.key = name;
                    entry.payload = payload;
                    entry.table = charArray;
                    entry.content = new char[bufferLength];
                    // Example: steps {3, 5} give offsets {0, 3, 8}, one more entry than there are
                    // steps.
                    int[] offsets = new int[steps.length + 1];
                    entry.index = offsets;
                    offsets[0] = 0;
                    // Running sum of the step bytes.
                    for (int k = 0; k < steps.length; k++) {
                        offsets[k + 1] = offsets[k] + (steps[k] & 255);
                    }
                    entries[slot] = entry;
                }
                // A name cannot start with both letters, so at most one branch runs. Here exactly
                // size bytes are read and decoded as text.
                if (name.startsWith("L")) {
                    PuzzleDatabase[] entries = (PuzzleDatabase[]) this.c;
                    int slot = this.a_2++;
                    String text = new String(StreamUtils.readBytes(source, size), StreamUtils.charset);
                    PuzzleDatabase entry = new PuzzleDatabase();
                    entry.payload = null;
                    entry.key = name;
                    entry.index = this;
                    entry.content = text;
                    // Example: text "ab\ncd\n" with count 2 gives lineStarts {0, 3, 6}. If a
                    // newline is missing, indexOf returns -1, so that start becomes 0.
                    int[] lineStarts = new int[count + 1];
                    entry.table = lineStarts;
                    // Start position of each line.
                    for (int k = 0; k < count; k++) {
                        lineStarts[k + 1] = text.indexOf("\n", lineStarts[k]) + 1;
                    }
                    entries[slot] = entry;
                }
            } else {
                // InputStream.skip may skip fewer bytes than asked, so the loop repeats and keeps
                // source.m in step with the bytes consumed.
                int remaining = size;
                while (remaining > 0) {
                    int skipped = (int) ((InputStream) source.n).skip(remaining);
                    source.m += skipped;
                    remaining -= skipped;
                }
            }
        }
    }

    /**
     * f passes this holder as the callback's owner, so owner.b is the orientation most recently
     * requested. A callback loaded for another orientation is dropped together with its ad.
     */
    public final void c() {
        if (((InterstitialLoadCallback) this.d) != null
                && ((InterstitialLoadCallback) this.d).owner.b != ((InterstitialLoadCallback) this.d).orientation) {
            ((InterstitialLoadCallback) this.d).ad = null;
            this.d = null;
        }
    }

    /**
     * Records the orientation and discards a stale ad. A new load starts only when no callback is
     * cached, so repeated calls with the same orientation reuse the pending or loaded ad.
     */
    public final void f(Context context, int orientation) {
        this.b = orientation;
        c();
        if (((InterstitialLoadCallback) this.d) == null) {
            this.d = new InterstitialLoadCallback(
                    this,
                    context,
                    this.b
            );
            ConsentManager consentManager = ConsentManager.instance;
            // With no manager, with zero in the low four bits of consentState, or with 1 there
            // while the low four bits of mcpLocation are not 2, no request is sent. The failure is
            // reported straight to the callback.
            if (consentManager == null
                    || (consentManager.consentState & 15) == 0
                    || ((consentManager.consentState & 15) == 1 && (consentManager.mcpLocation & 15) != 2)) {
                ((InterstitialLoadCallback) this.d).onAdFailedToLoad(null);
            } else {
                if (ConsentHelper.instance == null) {
                    ConsentHelper.instance = new ConsentHelper();
                }
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                Bundle extras = new Bundle();
                if (AdsConsentState.nonPersonalizedAds) {
                    // The npa=1 network extra asks AdMob for non-personalized ads.
                    extras.putString("npa", "1");
                }
                InterstitialAd.load(
                        context,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        adRequestBuilder
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build(),
                        (InterstitialLoadCallback) this.d
                );
            }
        }
    }

    /**
     * Posts to the main looper so callers on any thread can trigger the work. The -3 and 0 are
     * passed through to CodeRunnable unchanged.
     */
    public final void g() {
        new Handler(Looper.getMainLooper())
                .post(
                        new CodeRunnable(
                                this,
                                -3,
                                0
                        )
                );
    }

    /**
     * Hands the typeface to ValueRunnable on the main thread. That runnable carries this holder,
     * so the typeface can reach i.
     */
    public final void h(Typeface typeface) {
        new Handler(Looper.getMainLooper())
                .post(
                        new ValueRunnable(
                                this,
                                1,
                                typeface
                        )
                );
    }

    public final void i(Typeface typeface) {
        // Weighted typefaces need API 28. Example: with a_2 = 700 and bit 2 set in b, the result
        // has weight 700 and is italic. An a_2 of -1 keeps the typeface as given.
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.a_2;
            if (weight != -1) {
                int flags = this.b;
                typeface = Typeface.create(typeface, weight, (flags & 2) != 0);
            }
        }
        TextHelper textHelper = (TextHelper) this.d;
        Reference viewRef = (WeakReference) this.c;
        // Applies the typeface only while the helper still expects a font, and stores it there. If
        // the view has been garbage-collected, only the helper is updated.
        if (textHelper.fontPending) {
            textHelper.typeface = typeface;
            TextView textView = (TextView) viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through a posted TypefaceSetter, so the
                // change runs in the view's message queue. A detached view is set directly.
                if (ViewCompat.isAttachedToWindow(textView)) {
                    final int style = textHelper.style;
                    textView.post(new TypefaceSetter(textView, typeface, style));
                } else {
                    textView.setTypeface(typeface, textHelper.style);
                }
            }
        }
    }

    /**
     * Sorts entries with the DH(4) comparator and visits them in that order. Each entry's e field
     * selects a text, which is NFKC-normalized, lower-cased with Locale.US and split into lines.
     */
    public final String j(ArrayList texts, ArrayList entries) {
        Collections.sort(entries, new DH(4));
        HashSet hashSet = new HashSet();
        outer:
        for (int i = 0; i < entries.size(); i++) {
            String[] lines = Normalizer.normalize((CharSequence) texts.get(((V6) entries.get(i)).e), Normalizer.Form.NFKC)
                    .toLowerCase(Locale.US)
                    .split("\n");
            if (lines.length != 0) {
                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                    String str = lines[lineIndex];
                    if (str.contains("'")) {
                        // Splits a possessive 's off its word and blanks every other apostrophe.
                        StringBuilder sb = new StringBuilder(str);

                        boolean changed = false;
                        // Example: "the dog's bone" becomes "the dog 's bone", and "don't" becomes
                        // "don t". The loop starts at index 1 and stops two characters before the
                        // end, so an apostrophe in the first or last position stays. d ends up
                        // holding the last line that changed.
                        for (int pos = 1; pos + 2 <= sb.length(); pos++) {
                            if (sb.charAt(pos) == '\'') {
                                if (sb.charAt(pos - 1) == ' ') {
                                    sb.setCharAt(pos, ' ');
                                } else if ((sb.charAt(pos + 1) == 's' || sb.charAt(pos + 1) == 'S')
                                        && (pos + 2 == sb.length() || sb.charAt(pos + 2) == ' ')) {
                                    sb.insert(pos, ' ');
                                    pos += 2;
                                } else {
                                    sb.setCharAt(pos, ' ');
                                }

                                changed = true;
                            }
                        }

                        String cleaned = null;
                        if (changed) {
                            cleaned = sb.toString();
                        }

                        if (cleaned != null) {
                            this.d = cleaned;
                            str = cleaned;
                        }
                    }

                    // Example: with b = 2 and words [a, b, c], the shingles are "a b" and "b c". A
                    // line with fewer than b words adds nothing.
                    String[] words = qy.Q0(str, true);
                    if (words.length >= this.b) {
                        // Collects each run of b consecutive words until a_2 distinct runs are found.
                        for (int start = 0; start < words.length; start++) {
                            String shingle = "";
                            int count = 0;
                            for (; count < this.b && start + count < words.length; count++) {
                                if (count > 0) {
                                    shingle = shingle.concat(" ");
                                }

                                shingle = shingle.concat(String.valueOf(words[start + count]));
                            }
                            // A run shorter than b means every later start is also too short, so
                            // the line is finished.
                            if (count < this.b) {
                                break;
                            }

                            hashSet.add(shingle);
                            // Collection stops across all entries once a_2 distinct shingles
                            // exist. Shingles are not counted twice, so duplicates across lines
                            // cost nothing.
                            if (hashSet.size() >= this.a_2) {
                                break outer;
                            }
                        }

                        if (hashSet.size() >= this.a_2) {
                            break outer;
                        }
                    }
                }
            }
        }

        Un un = new Un(8);
        Iterator it = hashSet.iterator();
        // Hashes go out in HashSet iteration order, not insertion order. Each shingle is hashed by
        // the W6 held in c and written to un's Base64 stream. The first IOException is logged and
        // stops further writes, and the string form of un is returned.
        while (it.hasNext()) {
            String text = (String) it.next();

            try {
                byte[] hash = ((W6) this.c).b(text);
                ((Base64OutputStream) un.n).write(hash);
            } catch (IOException e) {
                og.zzh("Error while writing hash to byteStream", e);
                break;
            }
        }

        return un.toString();
    }

    public MultiRoleHolder(int hashLength, int numberOfHashes) {
        // A numberOfHashes of 9 selects a u5 array, and any other value selects a w0_2 array. Both
        // have hashLength slots, and b starts at 0.
        if (numberOfHashes != 9) {
            this.c = new w0_2[hashLength];
            this.b = 0;
        } else {
            this.c = new u5[hashLength];
            this.b = 0;
        }
    }

    /**
     * Stores the callback in c and starts Mobile Ads initialization with a listener bound to this
     * holder. It also mutes ad audio at zero volume.
     */
    public MultiRoleHolder(GlobalApp application, AdsCallback consentManager) {
        this.d = null;
        this.a_2 = 0;
        this.b = 0;
        this.c = consentManager;
        this.a_2 = 0;

        MobileAds.initialize(
                application,
                new AdsInitListener(this)
        );
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0.0f);
    }

    public MultiRoleHolder(int kind) {
        // Any kind except 6 builds the puzzle-store layout used by e and d(String): two empty
        // 20-slot arrays and zero counts. Kind 6 builds an 8-char buffer and a StringBuilder with
        // room for 8.
        if (kind != 6) {
            this.a_2 = 0;
            this.b = 0;
            this.c = new PuzzleDatabase[20];
            this.d = new PuzzleDatabase[20];
            return;
        }
        this.c = new char[8];
        StringBuilder sb = new StringBuilder();
        this.d = sb;
        sb.ensureCapacity(8);
    }

    public MultiRoleHolder(Context context, XmlResourceParser parser) {
        this.c = new ArrayList();
        this.b = -1;
        // Index 0 supplies a resource id for a_2 and index 1 supplies one for b, which defaults to
        // -1. When b names a layout, a ConstraintSet is loaded from it into d. recycle returns the
        // TypedArray to the system once both are read.
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleable.state);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            if (index == 0) {
                this.a_2 = attributes.getResourceId(index, this.a_2);
            } else if (index == 1) {
                this.b = attributes.getResourceId(index, this.b);
                String resourceTypeName = context.getResources().getResourceTypeName(this.b);
                context.getResources().getResourceName(this.b);
                if ("layout".equals(resourceTypeName)) {
                    ConstraintSet constraints = new ConstraintSet();
                    this.d = constraints;
                    constraints.load(context, this.b);
                }
            }
        }

        attributes.recycle();
    }

    /**
     * Synchronized, so concurrent calls never interleave their pushes. Only when the flag b on d
     * is set are the byte array and both counters handed to client a, followed by S0 and zzf. A
     * RemoteException is logged under the tag GASS and not rethrown.
     */
    public final synchronized void k() {
        try {
            if (((com.google.android.gms.internal.ads.jA) this.d).b) {
                ((com.google.android.gms.internal.ads.jA) this.d).a
                        .E0((byte[]) this.c);
                ((com.google.android.gms.internal.ads.jA) this.d).a
                        .H(this.a_2);
                ((com.google.android.gms.internal.ads.jA) this.d).a
                        .b(this.b);
                ((com.google.android.gms.internal.ads.jA) this.d).a
                        .S0();
                ((com.google.android.gms.internal.ads.jA) this.d).a
                        .zzf();
            }
        } catch (RemoteException e) {
            Log.d("GASS", "Clearcut log failed", e);
        }
    }

    // Throws a checked exception from a method that declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, and the unchecked cast is erased, so the original
        // exception object propagates unchanged.
        throw (T) thrown;
    }
}
