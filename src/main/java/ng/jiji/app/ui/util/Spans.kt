package ng.jiji.app.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Styles the places of a text where the searched parts occur.
 */
class TextSpans internal constructor(text: CharSequence, private val parts: List<String>) {

    internal val spannable = SpannableString(text)

    fun foregroundColor(@ColorInt color: Int, casesInsensitive: Boolean = false) {
        val text = spannable.toString()
        parts.filter { it.isNotEmpty() }.forEach { part ->
            var index = text.indexOf(part, 0, casesInsensitive)
            while (index >= 0) {
                spannable.setSpan(ForegroundColorSpan(color), index, index + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = text.indexOf(part, index + part.length, casesInsensitive)
            }
        }
    }
}

/**
 * The text with the styles of block on each occurrence of the whole searched text.
 */
fun setSpans(text: CharSequence, search: String?, block: TextSpans.() -> Unit): CharSequence =
    TextSpans(text, listOfNotNull(search?.trim())).apply(block).spannable

/**
 * The same for each word of the searched text.
 */
fun setWordsSpans(text: CharSequence, search: String?, block: TextSpans.() -> Unit): CharSequence =
    TextSpans(text, search?.split(Regex("\\s+")).orEmpty()).apply(block).spannable
