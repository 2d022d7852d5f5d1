package ng.jiji.utils.ext

import android.graphics.Color
import android.text.Spanned
import ng.jiji.utils.texts.TextUtils
import org.json.JSONArray
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** First letter upper case: "phone" gives "Phone". */
fun String.capitalizeString(): String = TextUtils.capitalizeString(this)

/** HTML markup as styled text; null gives empty text. */
fun String?.fromHtml(): Spanned = TextUtils.html(this)

/** A colour such as "#FF8800" or "#80FF8800"; null when the text is not a colour. */
fun String?.toColor(): Int? =
    if (this.isNullOrBlank()) null else try {
        Color.parseColor(trim())
    } catch (e: IllegalArgumentException) {
        null
    }

/** The date in the text by the pattern; null when it does not match. */
fun String.toDate(pattern: String): Date? =
    try {
        SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(this)
    } catch (e: Exception) {
        null
    }

/** "05 Mar 2020" by default. */
fun Date.formatDate(pattern: String = "dd MMM yyyy"): String =
    SimpleDateFormat(pattern, Locale.US).format(this)

/**
 * The amount with grouped thousands after the currency symbol: 1500 with "₦" gives "₦ 1,500",
 * without a symbol "1,500". Null gives "".
 */
fun Long?.formatPrice(currencySymbol: String = ""): String {
    if (this == null) return ""
    val amount = NumberFormat.getIntegerInstance(Locale.US).format(this)
    return if (currencySymbol.isEmpty()) amount else "$currencySymbol $amount"
}

@JvmName("formatPriceOf")
fun formatPrice(value: Long?, currencySymbol: String = ""): String = value.formatPrice(currencySymbol)

/** The numbers of the array (items that are not numbers give 0). */
fun JSONArray.toLongList(): List<Long> = List(length()) { optLong(it) }
