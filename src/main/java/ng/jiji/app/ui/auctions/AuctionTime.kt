/*
 * Formats remaining time for auction countdowns; negative times show as 00:00:00.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import java.util.Locale
import java.util.concurrent.TimeUnit
import ng.jiji.app.R

/**
 * A countdown as "2d 03:04:05", or "03:04:05" under a day.
 */
fun formattedTime(context: Context, millis: Long): String {
    val total = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
    val days = total / 86400
    val hours = total % 86400 / 3600
    val minutes = total % 3600 / 60
    // For example, 93784000 ms is 93784 s: 1 day, then 2 hours, 3 minutes and 4 seconds, so
    // "02:03:04" goes into the day template.
    val seconds = total % 60
    val time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    return if (days > 0) context.getString(R.string.auction_days_time_tmpl, days, time) else time
}
