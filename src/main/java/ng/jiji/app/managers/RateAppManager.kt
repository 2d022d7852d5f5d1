package ng.jiji.app.managers

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.config.AppPreferences

/**
 * When to ask the user to rate the app: not more often than every few days (the time of the last
 * ask is kept in AppPreferences).
 */
@Singleton
class RateAppManager @Inject constructor(
    private val appPreferences: AppPreferences,
) {

    /**
     * True when the user was never asked, or last asked at least minDaysBetweenAsks days ago; a
     * true answer counts as an ask.
     */
    fun isAppReadyForRating(minDaysBetweenAsks: Int): Boolean {
        val now = System.currentTimeMillis()
        val last = appPreferences.restoreLong(KEY_LAST_ASK, 0)
        val ready = last <= 0 || last > now || now - last >= TimeUnit.DAYS.toMillis(minDaysBetweenAsks.toLong())
        if (ready) appPreferences.storeLong(KEY_LAST_ASK, now)
        return ready
    }

    companion object {
        const val KEY_LAST_ASK = "rate_app_last_ask"

        /**
         * Four or five stars: such users are sent to the store; lower rates give feedback instead.
         */
        @JvmStatic
        fun isGoodRate(rate: Int): Boolean = rate >= 4
    }
}
