package time;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.Locale;

import app.consent.DashedUnderlineSpan;
import app.consent.PurposeEntry;

import com.solmevel.mcp.consent.Utils.URLSpanWithoutUnderline;

/**
 * Wall-clock and monotonic seconds, plus the small Spannable helpers the consent pages use.
 */
public final class Clock
{
    private Clock() {}

    /** Wall-clock time in seconds. */
    public static long now()
    {
        // Integer division drops the milliseconds, so 1999 ms is 1 s.
        return System.currentTimeMillis() / 1000L;
    }

    /** Seconds since boot; does not move when the wall clock is changed. */
    public static long elapsedSeconds()
    {
        // elapsedRealtime keeps counting through deep sleep.
        return SystemClock.elapsedRealtime() / 1000L;
    }

    /** Appends text in bold at the given relative size. */
    public static void appendSpan(SpannableStringBuilder builder, String text, float size)
    {
        int start = builder.length();
        builder.append(text);
        // INCLUSIVE_EXCLUSIVE: text inserted at the start takes the style, text appended after the
        // end does not.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(size), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /** Appends a link without underline; a dashed one also gets a dashed line under it. */
    public static void appendLink(SpannableStringBuilder builder, CharSequence text, String url, Context context, boolean dashed)
    {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new URLSpanWithoutUnderline(url), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (dashed) {
            builder.setSpan(new DashedUnderlineSpan(context), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /** Replaces the plain URL spans of the view's text by ones without underline. */
    public static void enableLinks(TextView textView)
    {
        Spannable text = new SpannableString(textView.getText());
        // getSpans returns an array, so removing spans while looping over it does not disturb the
        // loop.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Spans already replaced are kept as they are, so a second call changes nothing.
            if (span instanceof URLSpanWithoutUnderline) continue;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpanWithoutUnderline(span.getURL()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /** Appends a paragraph break (two characters) at the given relative size. */
    public static void appendSpacing(SpannableStringBuilder builder, float size)
    {
        int start = builder.length();
        builder.append("\n\n");
        builder.setSpan(new RelativeSizeSpan(size), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /** Appends the names of the entries whose bit is set in mask (bit i = entries[i]), joined by " | ". */
    public static void appendPurposeNames(SpannableStringBuilder builder, int mask, PurposeEntry[] entries)
    {
        boolean first = true;
        // Only the first 32 entries can be named, as mask has 32 bits. In Java 1 << 32 would wrap
        // to 1.
        for (int i = 0; i < entries.length && i < 32; i++) {
            // Null entries are skipped without leaving an empty gap between separators.
            if ((mask & (1 << i)) != 0 && entries[i] != null) {
                if (!first) builder.append(" | ");
                builder.append(entries[i].name);
                first = false;
            }
        }
    }

    /** "label: name | name", with the label in bold; null when no bit of mask names an entry. */
    public static SpannableStringBuilder buildPurposeList(String label, int mask, PurposeEntry[] entries)
    {
        SpannableStringBuilder names = new SpannableStringBuilder();
        appendPurposeNames(names, mask, entries);
        // Only bits that name an entry count: mask 0, or bits on null or missing entries, give
        // null.
        if (names.length() == 0) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(": ");
        builder.append(names);
        return builder;
    }

    /** Appends a number of days as months, weeks and days (30 and 7 days), each with its format. */
    public static void appendCounts(SpannableStringBuilder builder, int days, String dayFormat, String weekFormat, String monthFormat)
    {
        // For example, 45 days gives 1 month, 2 weeks and 1 day, and 60 gives 2 months and nothing
        // more.
        int months = days / 30;
        int weeks = days % 30 / 7;
        int rest = days % 30 % 7;
        // Locale.ENGLISH keeps ASCII digits whatever the device locale.
        if (months > 0) builder.append(String.format(Locale.ENGLISH, monthFormat, months));
        if (weeks > 0) builder.append(String.format(Locale.ENGLISH, weekFormat, weeks));
        // At 0 days or fewer only the day part is written, with rest as its value: 0 gives 0 and
        // -3 gives -3.
        if (rest > 0 || days <= 0) builder.append(String.format(Locale.ENGLISH, dayFormat, rest));
    }
}
