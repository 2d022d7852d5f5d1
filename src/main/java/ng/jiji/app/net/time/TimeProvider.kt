/*
 * Keeps the offset between the server clock and the device clock and converts times between them.
 * setServerTime turns a date string into that offset; the other methods add or subtract it, and it
 * stays 0 until a parse succeeds.
 */
package ng.jiji.app.net.time

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import timber.log.Timber

@Singleton
class TimeProvider @Inject constructor() : ITimeProvider {

    @Volatile
    private var serverTimeOffset: Long = 0

    private val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    override fun setServerTime(dateTime: String) {
        val now = System.currentTimeMillis()
        var offset = try {
            // SimpleDateFormat is not thread-safe, so the shared instance is locked; a server date
            // 8000 ms ahead of now gives offset 8000.
            synchronized(dateFormat) { dateFormat.parse(dateTime).time } - now
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed parse leaves the previous offset unchanged.
            return
        }
        // offsets below 5 seconds are ignored
        if (abs(offset) < 5000L) {
            offset = 0
        } else {
            Timber.e("server time offset: $offset")
        }
        serverTimeOffset = offset
    }

    override fun getCurrentServerTime(): Long {
        return System.currentTimeMillis() + serverTimeOffset
    }

    override fun getClientTime(serverTime: Long): Long {
        return serverTime - serverTimeOffset
    }

    override fun getServerTime(clientTime: Long): Long {
        return clientTime + serverTimeOffset
    }
}
