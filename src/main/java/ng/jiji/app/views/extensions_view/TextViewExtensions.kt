/*
 * Small TextView helpers that resolve color and font resources against the view's context and
 * switch the current typeface between bold and normal.
 */
package ng.jiji.app.views.extensions_view

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ng.jiji.app.R

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

/**
 * Puts the drawable before the text, clearing the other compound drawables.
 */
fun TextView.leftDrawable(@DrawableRes drawable: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
}

fun TextView.initRobotoTypeface() {
    typeface = ResourcesCompat.getFont(context, R.font.ff_roboto)
}

/**
 * Both helpers first take the normal-style variant of the current family, so the font is kept and
 * only the requested style is applied to it.
 */
fun TextView.bold() {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.BOLD)
}

fun TextView.normal() {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
}
