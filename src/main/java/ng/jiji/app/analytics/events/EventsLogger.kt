/*
 * Builds one Bundle per event: the event's parameters first, then the advert's fields. Firebase
 * receives that bundle under a cleaned name. The same bundle then goes to Facebook for advert
 * events, with the currency added after Firebase has already logged it, so only Facebook sees the
 * currency. Any exception is printed and the event is dropped, so a failing tracker never reaches
 * the caller.
 */
package ng.jiji.app.analytics.events

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.Api
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.trackers.adjust.AdjustEventsLogger
import ng.jiji.categories.providers.ICategoriesProvider

/**
 * Sends each event to the trackers: Firebase Analytics gets every event with its parameters,
 * Facebook the events about an advert (unless the advert opts out), with the advert's price.
 * Events carry the server's user id (the "uid" cookie) and the advert's category name.
 */
@Singleton
class EventsLogger @Inject constructor(
    private val cookieStore: ICookieStore,
    private val fbLogger: AppEventsLogger,
    private val firebaseLogger: FirebaseAnalytics,
    @Suppress("UNUSED_PARAMETER") adjustLogger: AdjustEventsLogger,
    private val categoriesProvider: ICategoriesProvider,
    private val configProvider: ConfigProvider,
    @Suppress("UNUSED_PARAMETER") api: Api,
    @Suppress("UNUSED_PARAMETER") sessionManager: ISessionManager,
) : IEventsLogger {

    override fun log(event: Event) {
        try {
            // The user id is set again before every event, so a uid cookie that changed during the
            // session applies to the next event.
            firebaseLogger.setUserId(cookieStore.uid)
            val bundle = toBundle(event)
            firebaseLogger.logEvent(firebaseName(event.name), bundle)
            val adInfo = event.adInfo
            // A null disableFbEvents counts as not opted out, so only an explicit true skips
            // Facebook.
            if (adInfo != null && adInfo.disableFbEvents != true) {
                val currency = configProvider.prefs.currencyAbbr
                // A value is logged only when the price is positive and a currency is configured.
                // A price of 0, or no currency, falls back to logging the event without a value.
                if (adInfo.priceAmount > 0 && currency != null) {
                    bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
                    fbLogger.logEvent(event.name, adInfo.priceAmount.toDouble(), bundle)
                } else {
                    fbLogger.logEvent(event.name, bundle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserParams(email: String?, firstName: String?, lastName: String?, phone: String?, dateOfBirth: String?) {
        // Firebase receives only whether an email or phone is present, as "true" or "false". The
        // values themselves go only to Facebook's user data.
        firebaseLogger.setUserProperty("has_email", (!email.isNullOrEmpty()).toString())
        firebaseLogger.setUserProperty("has_phone", (!phone.isNullOrEmpty()).toString())
        AppEventsLogger.setUserData(email, firstName, lastName, phone, dateOfBirth, null, null, null, null, null)
    }

    private fun toBundle(event: Event): Bundle = Bundle().apply {
        for ((key, value) in event.params) {
            // Null values are skipped, and booleans are stored as "true" or "false". Any other
            // type, a Float included, goes in as text cut to 100 characters.
            when (value) {
                null -> Unit
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putString(key, value.toString())
                else -> putString(key, value.toString().take(MAX_VALUE_LENGTH))
            }
        }
        // The advert fields are put after the event's parameters, so they overwrite parameters
        // that use the same keys.
        event.adInfo?.let { ad ->
            putLong(FirebaseAnalytics.Param.ITEM_ID, ad.adID)
            putString(FirebaseAnalytics.Param.ITEM_NAME, ad.title.take(MAX_VALUE_LENGTH))
            // The category is added only when the provider knows a title for the id.
            categoriesProvider.getCategoryTitle(ad.categoryId)?.let {
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it)
            }
            if (ad.priceAmount > 0) {
                putLong(FirebaseAnalytics.Param.PRICE, ad.priceAmount)
            }
        }
    }

    companion object {
        private const val MAX_VALUE_LENGTH = 100

        /**
         * Firebase takes names of letters, digits and "_" up to 40 characters, starting with a
         * letter: "Show-Contact!" becomes "Show_Contact_".
         */
        fun firebaseName(name: String): String {
            val clean = name.replace(Regex("[^A-Za-z0-9_]"), "_").take(40)
            // A name that does not start with a letter gets the "e_" prefix and is cut to 40
            // again: "3d_view" becomes "e_3d_view", and an empty name becomes "e_".
            return if (clean.firstOrNull()?.isLetter() == true) clean else "e_$clean".take(40)
        }
    }
}
