/*
 * Turns HTML and plain strings into styled Android text. It parses HTML in legacy mode, swaps link
 * spans for clickable spans that report to a listener, colours text, bolds search matches and
 * replaces placeholders with images, and it also has case and digit helpers. Every HTML path goes
 * through html(), so null input gives empty text in each of them. The link methods build the
 * spanned text and then set LinkMovementMethod on the view so that taps reach the clickable spans.
 * All members are static; the only data kept is a table of month names.
 */
package ng.jiji.utils.texts;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import java.util.List;
import java.util.Locale;

public final class TextUtils {

    /**
     * Three-letter English month abbreviations, where index 0 is January and index 11 is December.
     */
    public static final String[] monthString = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Receives the href of a tapped link.
     */
    public interface ILinkClickListener {
        void onLinkClicked(String href);
    }

    private TextUtils() {
    }

    /**
     * HTML markup to styled text; null gives empty text.
     */
    public static Spanned html(String source) {
        if (source == null) {
            return new SpannableString("");
        }
        // Legacy mode separates block-level elements with blank lines.
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * String.format (US digits) of the template, then html().
     */
    public static Spanned htmlFormat(String format, Object... args) {
        // Locale.US keeps digits and decimal points ASCII whatever the device locale, so "%.2f"
        // with 2.5 gives "2.50". A bad template throws before any HTML is parsed.
        return html(String.format(Locale.US, format, args));
    }

    /**
     * Same result as html().
     */
    public static Spanned parseHtml(String source) {
        return html(source);
    }

    /**
     * Text with its HTML entities and tags resolved, e.g. "Tom &amp; Jerry" gives "Tom & Jerry".
     */
    public static CharSequence decodeHtml(String source) {
        // Going through html() resolves both entities and tags, so markup is stripped and not
        // shown as text.
        return html(source);
    }

    /**
     * html() with every link routed to the listener instead of the browser.
     */
    public static CharSequence htmlWithLinks(String source, ILinkClickListener listener) {
        return htmlWithLinks(source, false, listener);
    }

    /**
     * Each URLSpan is replaced by a ClickableSpan over the same start, end and flags. The text
     * keeps its layout, but a tap hands the href to the listener instead of opening it.
     */
    private static CharSequence htmlWithLinks(String source, boolean noUnderline, ILinkClickListener listener) {
        final Spanned spanned = html(source);
        final SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
        // getSpans returns an array, so removing and adding spans inside the loop does not disturb
        // the iteration.
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            final int start = sb.getSpanStart(span);
            final int end = sb.getSpanEnd(span);
            final int flags = sb.getSpanFlags(span);
            final String href = span.getURL();
            // The old span must go; left in place, it would keep a second clickable span over the
            // same text that opens the URL on its own.
            sb.removeSpan(span);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With a null listener the link still looks like a link but does nothing when
                    // tapped.
                    if (listener != null) {
                        listener.onLinkClicked(href);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the link colour and the underline to the paint; the override
                    // only switches the underline off afterwards.
                    super.updateDrawState(ds);
                    if (noUnderline) {
                        ds.setUnderlineText(false);
                    }
                }
            }, start, end, flags);
        }
        return sb;
    }

    public static void setTextViewHTMLWithLinks(TextView view, String html, ILinkClickListener listener) {
        setTextViewHTMLWithLinks(view, html, false, listener);
    }

    /**
     * Shows the HTML in the view with taps on its links going to the listener; noUnderline drops
     * the links' underline.
     */
    public static void setTextViewHTMLWithLinks(TextView view, String html, boolean noUnderline, ILinkClickListener listener) {
        view.setText(htmlWithLinks(html, noUnderline, listener));
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, so the
        // listener would never be called.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Concatenates the strings, each in its colour resource.
     */
    public static CharSequence formColoredSpannable(List<Pair<String, Integer>> coloredStrings, Context context) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // Items with null text are skipped, and a null colour appends the text without a span.
        // With [("Price: ", c), ("500", null)], only the range 0 to 7 is coloured.
        for (Pair<String, Integer> item : coloredStrings) {
            if (item.first == null) continue;
            final int start = sb.length();
            sb.append(item.first);
            if (item.second != null) {
                // The colour resource is resolved against the context at call time; an unknown id
                // throws.
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, item.second)),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * The text with every case-insensitive occurrence of search in bold.
     */
    public static CharSequence highlightedText(String text, String search) {
        if (text == null) {
            return "";
        }
        final SpannableString s = new SpannableString(text);
        if (search == null || search.isEmpty()) {
            return s;
        }
        // Both strings are lower-cased with Locale.ROOT so that matching ignores case. Match
        // positions found in the lowered copy are applied to the original text.
        final String lower = text.toLowerCase(Locale.ROOT);
        final String needle = search.toLowerCase(Locale.ROOT);
        int from = 0;
        int i;
        while ((i = lower.indexOf(needle, from)) >= 0) {
            s.setSpan(new StyleSpan(Typeface.BOLD), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: searching "aaa" for
            // "aa" bolds only 0 to 2.
            from = i + needle.length();
        }
        return s;
    }

    /**
     * The text with each occurrence of placeholder shown as the drawable.
     */
    public static CharSequence replaceStringWithImage(Context context, String text, String placeholder, @DrawableRes int drawableRes) {
        final SpannableString s = new SpannableString(text);
        final Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A missing drawable or an empty placeholder returns the text unchanged; an empty
        // placeholder would otherwise match at the same index forever.
        if (drawable == null || placeholder == null || placeholder.isEmpty()) {
            return s;
        }
        int from = 0;
        int i;
        while ((i = text.indexOf(placeholder, from)) >= 0) {
            // Each occurrence gets its own mutated copy made from the constant state, so bounds
            // set for one span do not carry over through shared state. Without a constant state,
            // the one drawable is reused.
            final Drawable d = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
            // ImageSpan draws at the drawable's bounds, so they are set to its intrinsic size;
            // unset bounds would draw nothing.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), i, i + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = i + placeholder.length();
        }
        return s;
    }

    /**
     * First letter upper case, the rest unchanged: "first_name" gives "First_name".
     */
    public static String capitalizeString(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        // Uses the default locale's casing, so on a Turkish device "i" becomes dotted "İ".
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /**
     * Mirror of capitalizeString: "Name" gives "name", and the rest is unchanged.
     */
    public static String uncapitalizeString(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toLowerCase(Locale.getDefault()) + s.substring(1);
    }

    /**
     * First letter of every word upper case, the rest lower case: "jOHN doe" gives "John Doe".
     */
    public static String capitalizeWords(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        final StringBuilder sb = new StringBuilder(s.length());
        boolean wordStart = true;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            // Each whitespace character starts a new word and is copied as it is, so runs of
            // spaces are kept: "a  b" gives "A  B".
            if (Character.isWhitespace(c)) {
                wordStart = true;
                sb.append(c);
            } else if (wordStart) {
                sb.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                // Later letters are forced to lower case, so "McDonald" becomes "Mcdonald".
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Only the digits of s: "+234 (80) 1-2" gives "2348012"; null gives "".
     */
    public static String leaveOnlyDigits(String s) {
        // Only ASCII 0 to 9 count as digits, so digits from other scripts are dropped.
        if (s == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
