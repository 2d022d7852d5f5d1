package ng.jiji.app.ui.util.ext

import androidx.annotation.ColorInt

/**
 * The mark after the label of a required field.
 */
fun Boolean.asAsterisk(): String = if (this) " *" else ""

/**
 * E.g. 0xFF4CAF50 gives "#FF4CAF50".
 */
fun toHexARGB(@ColorInt color: Int): String = String.format("#%08X", color)
