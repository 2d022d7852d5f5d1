/*
 * Turns an HTML string into a Spannable whose links call a callback instead of opening on their
 * own. Anchors from the HTML are swapped out first, then bare URLs matching PATTERN_URL are turned
 * into URLSpans by Linkify and swapped out the same way. Each becomes a ClickableSpan drawn in
 * linkColor that passes its URL to onLinkClick.
 */
package ng.jiji.app.ui.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View

import java.util.regex.Pattern

import ng.jiji.utils.ext.fromHtml

class Linkifier(
    private val linkColor: Int,
    private val onLinkClick: (String) -> Unit
) {

    private val urlPattern: Pattern by lazy { Pattern.compile(PATTERN_URL) }

    fun linkify(html: String): Spannable {
        val source: Spanned = html.fromHtml()
        val spannable = SpannableStringBuilder(source)

        for (urlSpan in spannable.getSpans(0, source.length, URLSpan::class.java)) {
            makeLinkClickable(spannable, urlSpan)
        }

        Linkify.addLinks(spannable, urlPattern, null)

        // The first loop removed every URLSpan from the HTML, so this loop only finds the spans
        // Linkify just added.
        for (urlSpan in spannable.getSpans(0, source.length, URLSpan::class.java)) {
            makeLinkClickable(spannable, urlSpan)
        }

        return spannable
    }

    private fun makeLinkClickable(spannable: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = urlSpan.url
                onLinkClick.invoke(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
            }
        }, start, end, 0)
        // Removing the URLSpan leaves the ClickableSpan as the only link span on that range.
        spannable.removeSpan(urlSpan)
    }

    companion object {
        const val PATTERN_URL = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
    }
}
