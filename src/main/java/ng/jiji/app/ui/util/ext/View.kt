package ng.jiji.app.ui.util.ext

import android.content.Context
import android.graphics.Paint
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.annotation.StringRes
import ng.jiji.app.model.Text
import ng.jiji.app.ui.util.Linkifier

/**
 * A click listener that ignores a second tap arriving within half a second of the first.
 */
fun View.setOnClick(block: (View) -> Unit) = setOnClick(CLICK_INTERVAL_MS, block)

/**
 * A click listener that ignores a second tap arriving within intervalMs of the first.
 */
fun View.setOnClick(intervalMs: Long, block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMs) {
            lastClick = now
            block(v)
        }
    }
}

private const val CLICK_INTERVAL_MS = 500L

/**
 * Enabled, or disabled and shown faded.
 */
fun View.setEnable(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else DISABLED_ALPHA
}

/**
 * Enabled or disabled (shown faded), with its background tinted in color and its words in their
 * enabled colour either way.
 */
fun View.setEnable(enabled: Boolean, @ColorRes color: Int) {
    setEnable(enabled)
    backgroundTintList = ContextCompat.getColorStateList(context, color)
    (this as? TextView)?.run { setTextColor(textColors.getColorForState(intArrayOf(android.R.attr.state_enabled), currentTextColor)) }
}

private const val DISABLED_ALPHA = 0.5f

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun TextView.setTextRes(text: Text?) {
    this.text = getString(context, text)
}

/**
 * Runs once, after the next layout pass of the view tree.
 */
fun View.doOnNextGlobalLayout(action: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action(this@doOnNextGlobalLayout)
        }
    })
}

/**
 * Shows the HTML with its links (anchors and bare URLs) in the colour given; a tap on one hands
 * its URL to onLinkClick instead of opening it.
 */
fun TextView.setLinkifiedHtml(html: String, @ColorInt linkColor: Int, onLinkClick: (String) -> Unit) {
    text = Linkifier(linkColor, onLinkClick).linkify(html)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * The same in the text's link colour. With addBreakLineForLink a link that follows text on the
 * same line starts a new line.
 */
fun TextView.setHtmlWithLinks(html: String, addBreakLineForLink: Boolean = false, onLinkClick: (String) -> Unit) {
    val source = if (addBreakLineForLink) html.replace(LINK_AFTER_TEXT, "$1<br>$2") else html
    setLinkifiedHtml(source, linkTextColors?.defaultColor ?: currentTextColor, onLinkClick)
}

fun TextView.setHtmlWithLinks(@StringRes html: Int, onLinkClick: (String) -> Unit) =
    setHtmlWithLinks(context.getString(html), false, onLinkClick)

private val LINK_AFTER_TEXT = Regex("([^\\s\"'])[ \\t]*(\\b(?:https?|ftp|file)://)")

fun TextView.strikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
