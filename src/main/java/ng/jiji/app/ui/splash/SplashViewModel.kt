/*
 * Drives the splash screen's startup and decides which screen follows it. When shown, one
 * coroutine loads and prepares local state, makes sure X-flags exist, refreshes the device profile
 * and user type from the server when needed, and saves user state. If no language is saved, it
 * also fetches the supported languages, then waits out the rest of the minimum splash time. The
 * result is emitted as an event: a language dialog, the user-type chooser or the main activity.
 * The UI's answers come back through onLanguageSelected and onUserTypeSelected, which lead to the
 * same navigation decision.
 */
package ng.jiji.app.ui.splash

import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.storage.PremiumBadgesProvider
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.regions.providers.IRegionsProvider
import timber.log.Timber
import java.net.HttpURLConnection

class SplashViewModel : BaseViewModel() {
    private val appPreferences: AppPreferences = AppPreferences.getInstance()
    private val profileManager: ProfileManager = ProfileManager.getInstance()
    val configProvider: ConfigProvider = JijiApp.app().configProvider
    val regionsProvider: IRegionsProvider = JijiApp.app().regionsProvider
    private val hintsPrefs: HintsPrefs = JijiApp.app().hintsPrefs
    val premiumBadgesProvider: PremiumBadgesProvider = JijiApp.app().premiumBadgeManager
    private val deviceInfoPrefs: IDeviceIDProvider = JijiApp.app().deviceIDProvider
    private val cookieStore: ICookieStore = JijiApp.app().cookieStore
    private val eventsManager: IEventsManager = JijiApp.app().eventsManager
    val api: Api = JijiApp.app().api


    /**
     * Navigation events for the UI. The chooser event is a class, so each emission is a new
     * instance, while the main-activity event is one shared object.
     */
    object ShowMainActivity : BaseViewModel.Event
    class ShowChooseUserTypeFragment : BaseViewModel.Event

    /**
     * Runs the whole startup sequence again every time the screen reports being shown.
     */
    override fun onShow() {
        sync()
    }


    private fun sync() {
        launch(Dispatchers.Default) {
            val allTime: Long = System.currentTimeMillis()

            // Each withContext suspends until its block ends, so loading, defaults and X-flag
            // setup finish in this order before the device check starts.
            withContext(Dispatchers.IO) {
                loadStartupState()
            }

            withContext(Dispatchers.Default) {
                prepareDefaults()
            }

            if (cookieStore.xFlagsHash.isNullOrEmpty()) {
                // A fixed marker value is stored before the fetch, so the hash is no longer empty
                // even if initXFlags fails.
                cookieStore.updateXFlags("empty[]")

                withContext(Dispatchers.IO) {
                    initXFlags()
                }
            }

            try {
                // The server is asked only while the profile is still unknown or the OS version is
                // reported as new; otherwise the stored profile and user type are kept.
                val deviceProfileUnknown = hintsPrefs.deviceProfile === HintsPrefs.JijiDeviceProfile.UNKNOWN
                val newOsVersion = deviceInfoPrefs.isNewOSVersion

                if (deviceProfileUnknown || newOsVersion) {
                    val deviceGoogleAdvertisingId = deviceInfoPrefs.deviceAdvertisingId
                    val deviceAndroidID = deviceInfoPrefs.deviceAndroidId

                    val response = withContext(Dispatchers.IO) {
                        fetchDeviceInfo(deviceGoogleAdvertisingId, deviceAndroidID)
                    }

                    try {
                        // A 404 means the server does not know the device, so it is marked new and
                        // the user type is left as it was. Other failures change nothing.
                        if (response.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            hintsPrefs.setDeviceProfile(HintsPrefs.JijiDeviceProfile.NEW_DEVICE)

                        } else if (response.isSuccess && response.result != null && response.result!!.isSuccess) {
                            hintsPrefs.setDeviceProfile(if (response.result!!.isOld) HintsPrefs.JijiDeviceProfile.OLD_DEVICE else HintsPrefs.JijiDeviceProfile.NEW_DEVICE)

                            // The seller and buyer flags map to four user types; for example
                            // seller=true, buyer=false gives SELLER, and neither flag gives
                            // UNKNOWN, which later brings up the chooser on a new device.
                            if (response.result!!.isSeller) {
                                if (response.result!!.isBuyer) {
                                    hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.BUYER_AND_SELLER)
                                } else {
                                    hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.SELLER)
                                }
                            } else if (response.result!!.isBuyer) {
                                hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.BUYER)
                            } else {
                                hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.UNKNOWN)
                            }
                        }

                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        e.printStackTrace()
                    }
                }

            } catch (e: Exception) {
                // Errors are recorded and swallowed so the splash still moves on to navigation.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }

            withContext(Dispatchers.IO) {
                saveUserState()
            }

            var languages = emptyList<LanguagesResponse.Language>()
            val language = appPreferences.restoreString("app_language")

            // Languages are fetched only when the profile supports languages and no app_language
            // is saved; the list is then cut down to ids the profile supports.
            if (profileManager.isSupportLanguages && language == null) {
                val response = withContext(Dispatchers.IO) {
                    fetchLanguages()
                }

                if (response.isSuccess && response.result != null) {
                    languages = response.result!!.languages?.filter { item ->
                        profileManager.isSupportLanguage(item.id)
                    } ?: emptyList()
                }
            }

            // The elapsed time is subtracted from the minimum below: 300 ms elapsed waits 700 ms,
            // and anything over 1000 ms gives a negative value, for which delay returns at once.
            val elapsedTime: Long = System.currentTimeMillis() - allTime
            Timber.e("elapsedTime $elapsedTime")

            // keep the splash on screen for at least the minimum time
            delay(SHOW_SPLASH_MIN_TIME - elapsedTime)

            // The dialog appears only when two or more languages remain; with one or none,
            // navigation is decided directly.
            if (languages.size > 1) {
                JijiApp.app().globalScreenViewsTracker.trackPopupView("SelectLanguage")

                event(SettingsViewModel.ShowChangeLanguageDialog(languages.map { language ->
                    SelectItem.Single(
                        language.id, language.name, language.translatedName
                    )
                }))

            } else {
                checkShowChooseUserTypeFragment()
            }
        }
    }

    fun onArguments(intent: Intent) {
    }

    fun onLanguageSelected(languageId: String) {
        eventsManager.log(ng.jiji.analytics.events.Event.SelectLanguage(languageId))
        // A new, non-empty id is saved and the activity is recreated to apply it. The same id or
        // an empty one is set without saving, and the flow goes on to navigation.
        if (profileManager.getLanguage() != languageId && languageId.isNotEmpty()) {
            profileManager.setLanguage(languageId)
            profileManager.saveProfile()
            event(BaseViewModel.RecreateActivity)

        } else {
            profileManager.setLanguage(languageId)
            checkShowChooseUserTypeFragment()
        }
    }

    private fun checkShowChooseUserTypeFragment() {
        // Only a new device whose user type is still UNKNOWN is asked to choose; every other case
        // opens the main activity.
        if (hintsPrefs.deviceProfile === HintsPrefs.JijiDeviceProfile.NEW_DEVICE) {
            if (hintsPrefs.userType === HintsPrefs.UserAppUsageType.UNKNOWN) {
                event(ShowChooseUserTypeFragment())
            } else {
                event(ShowMainActivity)
            }
        } else {
            event(ShowMainActivity)
        }
    }

    fun onUserTypeSelected(type: HintsPrefs.UserAppUsageType) {
        hintsPrefs.setUserType(type)

        // Any type other than BUYER or SELLER, including BUYER_AND_SELLER, is logged as close.
        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "buyer_or_seller", if (type === HintsPrefs.UserAppUsageType.BUYER) "buyer"
            else if (type === HintsPrefs.UserAppUsageType.SELLER) "seller"
            else "close", "new_device"
        ))

        event(ShowMainActivity)
    }

    fun onTermsClick() {
        event(BaseViewModel.OpenBrowser(configProvider.prefs.termsAndConditionsWebLink!!))
    }

    fun onPrivacyClick() {
        event(BaseViewModel.OpenBrowser(configProvider.prefs.privacyPolicyWebLink!!))
    }


    companion object {
        /**
         * Minimum time in milliseconds that the splash stays visible.
         */
        const val SHOW_SPLASH_MIN_TIME = 1000L
    }
}
