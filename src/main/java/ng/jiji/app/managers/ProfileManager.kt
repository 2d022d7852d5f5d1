/*
 * Keeps the signed-in Profile in memory and mirrors it as Gson JSON under the "profile" key of the
 * settings preferences. The init block restores that copy and picks the current language at
 * construction. The server refresh methods replace the profile from the user-settings request and
 * call saveProfile, which writes it to storage and pushes it to analytics. Logout and
 * restoreAccount wipe the local user data. The top-level helpers fill greeting templates with the
 * profile's first name and build a display name from JSON.
 */
package ng.jiji.app.managers

import android.content.Context
import android.content.SharedPreferences
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParseException
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.LogoutResponse
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.config.AdPrefs
import ng.jiji.app.config.AdPrefsNew
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.common.entities.delivery.DeliverySettings
import ng.jiji.app.config.DeliveryPrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.RequestCache
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.model.Profile
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.dbs.DBHelper
import ng.jiji.app.storage.repository.delivery.DeliveryOrdersProvider
import ng.jiji.app.storage.repository.delivery.DeliveryPurchasesProvider
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.di.AppContext
import ng.jiji.utils.ext.toDate
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import org.json.JSONObject
import timber.log.Timber

/**
 * Singleton whose construction also publishes itself through the companion's instance, so Java and
 * static callers can reach it only after the injector has built it.
 */
@Singleton
class ProfileManager @Inject constructor(
	@AppContext appContext: Context,
	private val appPreferences: AppPreferences,
	private val gsonProvider: GsonProvider,
	private val userPreferences: UserPreferences,
	private val applicationScope: CoroutineScope,
	private val jijiApi: JijiApi,
	private val eventsManager: IEventsLogger,
) {

	/**
	 * Resolved from the application on every access and used for the callback-style requests;
	 * logout goes through the injected jijiApi coroutine client instead.
	 */
	private val api: Api
		get() = JijiApp.app().api

	/**
	 * The signed-in profile, or null. Kotlin callers read it both as a property and through
	 * getProfile()/setProfile(), so both forms exist (the property's JVM accessors are renamed).
	 */
	@get:JvmName("profileValue")
	@set:JvmName("profileValue")
	var profile: Profile? = null

	fun getProfile(): Profile? = profile

	fun setProfile(value: Profile?) {
		profile = value
	}
	/**
	 * Comma-separated list from resources; its first entry counts as the default language, for
	 * which refreshRemoteProfile and syncProfile skip the language request.
	 */
	private val countryLanguages = appContext.getString(R.string.country_languages).split(",")
	/**
	 * Has no initializer; the init block at the end of the class assigns it before anything can
	 * read it.
	 */
	private var currentLanguage: String

	/**
	 * Looked up through Prefs on each access rather than held, so every read and edit goes to
	 * whatever Prefs.settings() returns at that moment.
	 */
	private val preferences: SharedPreferences
		get() = Prefs.settings()

	fun isAgent(): Boolean = profile?.isAgent == true

	/**
	 * Same value as isAgent(); the getter is renamed so the JVM signature does not clash with the
	 * function.
	 */
	@get:JvmName("isAgentValue")
	val isAgent: Boolean
		get() = isAgent()

	fun isAgentTeamlead(): Boolean {
		val profile = profile
		return profile?.isOfflineTeamLead == true
	}

	/**
	 * True if either department flag is set; false without a profile.
	 */
	fun isAgentOfCarOrPropertyDepartment(): Boolean = profile?.isAgentCarDealer == true || profile?.isAgentProperty == true

	/**
	 * @return the user id of the stored profile, or -1 if there is no profile
	 */
	fun getUserId(): Int = profile?.userId ?: -1

	@get:JvmName("userIdValue")
	val userId: Int
		get() = getUserId()

	/**
	 * The legacy name of getUserId().
	 */
	fun getJijiUserId(): Int = getUserId()

	fun isChatEnabled(): Boolean = profile?.isChatEnabled == true

	/**
	 * Changes the in-memory and stored profile only (the server setting is changed by the caller).
	 */
	fun setChatEnabled(enabled: Boolean) {
		// Does nothing when no profile is loaded; otherwise the change is persisted immediately
		// through saveProfile.
		profile?.let {
			it.isChatEnabled = enabled
			saveProfile()
		}
	}

	/**
	 * The profile's e-mail while it is not confirmed; null once confirmed or without a profile.
	 */
	fun getUnconfirmedEmail(): String? = profile?.takeIf { it.emailConfirmed == false }?.email

	/**
	 * Changes the in-memory and stored profile only: null once the phone is confirmed.
	 */
	fun setPhoneNeedConfirm(phone: String?) {
		profile?.let {
			it.phoneNeedConfirm = phone
			saveProfile()
		}
	}

	/**
	 * Changes the in-memory and stored profile only: the phone the user changed to.
	 */
	fun setNewPhone(phone: String?) {
		profile?.let {
			it.phone = phone
			saveProfile()
		}
	}

	/**
	 * Changes the in-memory and stored profile only: the account status key (ProfileStatus).
	 */
	fun setUserStatus(status: String?) {
		profile?.let {
			it.userStatus = status
			saveProfile()
		}
	}

	/**
	 * The company settings as the company settings request answers them, from the stored copy
	 * unless force is set or none is stored; a loaded copy is stored for the next call.
	 */
	fun getCompanySettings(force: Boolean, onFinish: OnFinish) {
		// A stored copy is used only when force is false and it parses as JSON; on a parse error
		// the method falls through to the network request instead of failing.
		if (!force) {
			val stored = userPreferences.companySettings
			if (stored != null) {
				try {
					onFinish.onFinish(JSONObject(stored), Status.S_OK)
					return
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}
		// The callback always receives the server's data and status, but only an S_OK answer with
		// data overwrites the stored copy, so a failed request keeps the previous one.
		api.userCompanySettings { data, status ->
			if (status == Status.S_OK && data != null) {
				userPreferences.companySettings = data.toString()
			}
			onFinish.onFinish(data, status)
		}
	}

	fun getLanguage(): String = currentLanguage

	@get:JvmName("languageValue")
	@set:JvmName("languageValue")
	var language: String
		get() = getLanguage()
		set(value) = setLanguage(value)

	/**
	 * The language is written to the profile and to the preferences on every call, even when it
	 * has not changed.
	 */
	fun setLanguage(value: String) {
		profile?.language = value
		appPreferences.storeString("app_language", value)

		// a changed language requires categories and regions to be reloaded
		if (!(currentLanguage == value)) {

			// Only a real change clears the category and region update times, calls updateData on
			// each registered manager and then records the new current language; setting the
			// current value again does none of this.
			appPreferences.remove("categories_last_update_time")
			appPreferences.remove("regions_last_update_time")

			JijiApp.app().dbUpdateManagers.forEach { it.updateData() }

			currentLanguage = value
		}
	}

	/**
	 * Persists the in-memory profile, or calls clearProfile when it is null, so saveProfile with
	 * no profile also wipes the stored copy.
	 */
	fun saveProfile() {
		profile?.let {
			appPreferences.storeBoolean("login_once", true)

			// The package list is stored only the first time a non-empty list arrives; later lists
			// never replace an existing value. The stored value is joined with ", ".
			val purchases = it.multiplePhonePackages ?: emptyList()
			if (purchases.isNotEmpty()) {
				val purchased = userPreferences.restoreString("multiple_phone_packages")
				if (purchased == null) {
					userPreferences.storeString("multiple_phone_packages", purchases.joinToString())
				}
			}

			try {
				// The write uses apply, so it finishes asynchronously; a serialization exception
				// is printed and the analytics update still runs.
				preferences.edit()
					.putString("profile", profile?.let { profile -> gsonProvider.gson.toJson(profile, Profile::class.java) })
					.apply()
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}

			updateAnalyticsProfile()
		} ?: clearProfile()
	}

	/**
	 * Makes the given profile the signed-in one and stores it (null clears it).
	 */
	fun saveProfile(value: Profile?) {
		profile = value
		saveProfile()
	}

	/**
	 * Clears the memory copy and the stored profile together with the unread counter and the agent
	 * flags; updateAnalyticsProfile then sends all-null user params.
	 */
	fun clearProfile() {
		profile = null
		preferences
			.edit()
			.remove("profile")
			.remove("unread_messages_count")
			.remove("is_agent")
			.remove("is_agent_car_dealer")
			.remove("is_agent_property")
			.apply()
		updateAnalyticsProfile()
	}

	/**
	 * True if any one source says so: an age of 18 or more from the birthday, the stored
	 * "is_adult" flag, or the profile's adultConfirmed.
	 */
	fun isAdult(): Boolean =
		isAdultAge() || userPreferences.restoreBoolean("is_adult") || (profile?.adultConfirmed ?: false)

	@get:JvmName("isAdultValue")
	val isAdult: Boolean
		get() = isAdult()

	fun hasProfile(): Boolean = profile != null

	fun isUserUnreachable(): Boolean = profile?.isUserUnreachable == true

	/**
	 * The global feature flag is checked first; without it the account-level value is never read.
	 */
	fun isAuctionEnabled(): Boolean =
		if (!Flags.isAuctionEnabled()) false
		else AdPrefsNew.getProfileScopesData()?.accountInfo?.isAuctionEnabled == true

	/**
	 * For a non-default language the language request is sent first, and the profile is loaded in
	 * its callback whatever that request returned.
	 */
	fun refreshRemoteProfile(callback: INetworkRequestCallback<Profile>) {
		if (currentLanguage == countryLanguages.firstOrNull()) {
			loadProfile(callback)
		} else {
			api.language(currentLanguage) {
				loadProfile(callback)
			}
		}
	}

	private fun loadProfile(callback: INetworkRequestCallback<Profile>) {
		api.profileUserSettings { response ->
			val profile = if (response.isSuccess) response.result?.settings else null
			// A failed response, a missing settings object or a userId of 0 or below is reported
			// as an error and leaves the current profile untouched.
			if (profile == null || profile.userId <= 0) {
				callback.onResult(NetworkResponse.error(response))
			} else {
				this.profile = profile
				saveProfile()
				// Non-null here because it was assigned two lines above on this path.
				callback.onResult(NetworkResponse(this.profile!!))
			}
		}
	}

	@Deprecated(message = "use refreshRemoteProfile")
	fun syncProfile(callbacks: NavigateCallbacks?, onFinish: OnFinish?) {
		if (currentLanguage == countryLanguages.firstOrNull()) {
			checkSession(callbacks, onFinish)
		} else {
			api.language(currentLanguage) { checkSession(callbacks, onFinish) }
		}
	}

	/**
	 * With null callbacks it returns without calling onFinish, so the caller gets no result at
	 * all.
	 */
	fun checkSession(callbacks: NavigateCallbacks?, onFinish: OnFinish?) {
		if (callbacks == null) {
			return
		}

		api.profileUserSettings { response ->
			var status = response.status
			var responseJson: JSONObject? = null
			try {
				// The response body is re-serialized through Gson into a JSONObject for OnFinish
				// callers; this is null when there is no result or when the conversion throws.
				val s = response.result?.let {
					gsonProvider.gson.toJson(it, ProfileUserSettingsResponse::class.java)
				}
				responseJson = s?.let { JSONObject(it) }
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}
			if (status == Status.S_OK) {
				// On S_OK the profile is replaced even by a missing settings object. A null or
				// non-positive userId turns the status into S_UNAUTHORIZED, and in that case the
				// profile is not saved.
				profile = response.result?.settings
				if (profile != null && profile!!.userId > 0) {
					val language = profile?.language ?: ""
					if (isSupportLanguage(language)) {
						// Only a language the country supports is applied, so an unknown server
						// value leaves currentLanguage unchanged.
						setLanguage(language)
					}
					saveProfile()
				} else {
					status = Status.S_UNAUTHORIZED
				}

				// Crashlytics gets the user id whenever the profile is non-null, including a
				// profile rejected above for a non-positive id.
				profile?.let { FirebaseCrashlytics.getInstance().setUserId(it.userId.toString()) }

				try {
					// Job scheduling and UI setup receive the profile even when it is null. An
					// exception from either is printed so that onFinish is still called.
					JijiApp.app().scheduler.scheduleProfileDependantJobs(profile)
					callbacks.setupAppUIForProfile(profile)
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}

				onFinish?.onFinish(responseJson, status)
			} else {
				onFinish?.onFinish(responseJson, status)
			}
		}
	}

	/**
	 * Unlike checkSession it needs no UI callbacks, and it calls saveProfile in both branches, so
	 * a missing profile also clears the stored one.
	 */
	@Deprecated(message = "use refreshRemoteProfile")
	fun checkSessionSettings(onFinish: OnFinish?) {
		api.profileUserSettings { response ->
			var status = response.status
			var responseJson: JSONObject? = null
			try {
				val s = response.result?.let {
					gsonProvider.gson.toJson(it, ProfileUserSettingsResponse::class.java)
				}
				responseJson = s?.let { JSONObject(it) }
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}
			if (status == Status.S_OK) {
				profile = response.result?.settings
				if (profile != null && profile!!.userId > 0) {
					val language = profile?.language ?: ""
					if (isSupportLanguage(language)) {
						setLanguage(language)
					}
				} else {
					status = Status.S_UNAUTHORIZED
				}
				saveProfile()
			}
			onFinish?.onFinish(responseJson, status)
		}
	}

	/**
	 * The delivery settings last downloaded or saved, kept for the delivery settings page.
	 */
	private var cachedDeliverySettings: DeliverySettings? = null

	fun deliverySettings(): DeliverySettings? = cachedDeliverySettings

	fun setDeliverySettings(settings: DeliverySettings?) {
		cachedDeliverySettings = settings
	}

	/**
	 * Downloads the delivery settings, keeps them on success and hands the response on.
	 */
	fun downloadAndCacheDeliverySettings(onFinish: OnFinish?) {
		// A parse failure is printed and leaves the previously cached settings in place; onFinish
		// always receives the raw response.
		api.deliverySettings { data, status ->
			if (status == Status.S_OK && data != null) {
				try {
					cachedDeliverySettings = DeliverySettings(data)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			onFinish?.onFinish(data, status)
		}
	}

	/**
	 * The phone is reduced to digits, so "+12 34-56" becomes "123456"; without a profile every
	 * field is sent as null.
	 */
	private fun updateAnalyticsProfile() {
		JijiApp.app().eventsManager.setUserParams(
			profile?.email,
			profile?.firstName,
			profile?.lastName,
			profile?.phone?.filter { it.isDigit() },
			null
		)
	}

	/**
	 * Null callbacks return at once without calling onLogoutResult. The progress indicator and the
	 * message are touched only while callbacks is not finishing.
	 */
	fun logout(callbacks: NavigateCallbacks?, onLogoutResult: INetworkRequestCallback<LogoutResponse>) {
		if (callbacks == null) {
			return
		}
		if (!callbacks.isFinishing) {
			callbacks.progressShow(R.string.requesting_data)
		}
		// Runs on the main dispatcher, so the UI calls and onLogoutResult happen on the main
		// thread after the suspended request returns.
		applicationScope.launch(Dispatchers.Main) {
			val result = jijiApi.logout()
			if (!callbacks.isFinishing) {
				callbacks.progressHide()
			}
			// A network error shows the connection message and reports S_ERROR. The error body is
			// wrapped as a JSONObject when present, and local data is kept.
			if (result is NetworkResult.Error) {
				if (!callbacks.isFinishing) {
					callbacks.instantMessageManager.showInstantMessage(
						1000,
						R.string.connection_error
					)
				}
				onLogoutResult.onResult(NetworkResponse(Status.S_ERROR, result.error?.let(::JSONObject)))
			}
			// Local data is wiped and the logout event is logged only when the server reports
			// success; onLogoutResult receives the response in either case.
			if (result is NetworkResult.Success) {
				val logoutResponse = result.result
				if (logoutResponse.isSuccess) {
					eventsManager.log(Event.Logout)

					clearUserData()
				}
				onLogoutResult.onResult(NetworkResponse(logoutResponse))
			}
		}
	}

	/**
	 * Wipes the user-bound local data: push registration, profile, advert prefs, unread counter,
	 * favourites, analytics queues, the local DB, user preferences, the Facebook session, delivery
	 * caches and the auction documents. Each step runs on its own, so one failure does not stop
	 * the others.
	 */
	private fun clearUserData() {
		try {
			UtilGCM.dropRegistrationId()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			clearProfile()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			AdPrefs.clear()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			preferences
				.edit()
				.putInt("unread_messages_count", 0)
				.apply()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			JijiApp.app().favoritesCache.clear()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			val impressionsDB = ImpressionsDB(JijiApp.app())
			impressionsDB.clearImpressions()
			impressionsDB.deleteAllEvents()
			impressionsDB.deleteScreenViews()
			impressionsDB.close()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			val dbHelper = DBHelper()
			dbHelper.clear()
			dbHelper.close()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// Unlike its neighbours this step has no try/catch of its own.
		JijiApp.app().userPreferences.clear()

		try {
			LoginManager.getInstance().logOut()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			DeliveryOrdersProvider().resetCache()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			DeliveryPurchasesProvider().resetCache()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			DeliveryPrefs().clear()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			val auctionDocumentsPrefs = AuctionDocumentsPrefs(AuctionDocsConverter(JijiApp.app().gson))
			auctionDocumentsPrefs.clear()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// Written after the preference stores are cleared, so the adult flag ends up explicitly
		// false rather than missing.
		userPreferences.storeBoolean("is_adult", false)
		userPreferences.remove("show_auction_how_to_buy_button_times")
		userPreferences.remove("show_auction_how_to_buy_dialog")
	}

	/**
	 * "Restore the app": clears all local data of the app (the user-bound data above plus the
	 * cookies, the default settings and the request cache) without a server call. The caller then
	 * logs out of the social networks and restarts the app.
	 */
	fun restoreAccount(userPreferences: UserPreferences) {
		// The passed preferences are cleared after clearUserData. The full settings preferences
		// are then cleared as well, which removes keys that clearProfile left, such as the stored
		// language.
		clearUserData()
		userPreferences.clear()
		try {
			JijiApp.app().cookieStore.clearCookies()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		try {
			preferences.edit().clear().apply()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		try {
			RequestCache.clear(JijiApp.app())
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * True only when the country lists more than one language.
	 */
	val isSupportLanguages: Boolean
		get() = countryLanguages.size > 1

	/**
	 * Exact, case-sensitive match against the resource list.
	 */
	fun isSupportLanguage(language: String): Boolean = countryLanguages.contains(language)

	/**
	 * The birthday must parse as yyyy-MM-dd; a missing or unparsable birthday counts as not adult.
	 */
	private fun isAdultAge(): Boolean =
		profile?.birthday?.let { birthday ->
			birthday.toDate("yyyy-MM-dd")?.let { date -> getAge(date.time) >= 18 }
		} ?: false

	/**
	 * The year difference is reduced by one while today's day-of-year is still before the birth
	 * day-of-year. For example, birth on day 200 checked on day 150 eighteen years later gives 18
	 * - 1 = 17.
	 */
	private fun getAge(selectedMilli: Long): Int {
		val selected: Calendar = Calendar.getInstance().apply {
			timeInMillis = selectedMilli
		}
		val future: Calendar = Calendar.getInstance(Locale.US)
		val years = future[Calendar.YEAR] - selected[Calendar.YEAR]
		return if (future[Calendar.DAY_OF_YEAR] < selected[Calendar.DAY_OF_YEAR]) {
			years - 1
		} else {
			years
		}
	}

	/**
	 * Request or response keys used by profile callers.
	 */
	object Param {

		const val FOLLOWERS: String = "followers"
		const val IS_FOLLOWED: String = "is_followed"
		const val SETTINGS: String = "settings"
	}

	companion object {
		/**
		 * Set when the singleton is constructed. Java reads the static field, Kotlin either the
		 * property or getInstance().
		 */
		@Volatile
		@get:JvmName("instanceValue")
		lateinit var instance: ProfileManager

		/**
		 * Reading this before the singleton is constructed throws, because instance is lateinit.
		 */
		@JvmStatic
		fun getInstance(): ProfileManager = instance

		/** Java form of the Profile?.templateOrFixedString extension. */
		@JvmStatic
		fun templateOrFixedString(profile: Profile?, fixedText: String?, templateText: String?): String? =
			profile.templateOrFixedString(fixedText, templateText)
		const val PARAM_FIRST_NAME: String = "first_name"
		const val PARAM_LAST_NAME: String = "last_name"
		const val PARAM_AVATAR: String = "avatar_url"
		const val PARAM_PHONE: String = "phone"
		const val PARAM_IS_AGENT_PROPERTY: String = "is_agent_property"
		const val PARAM_IS_AGENT_CAR_DEALER: String = "is_agent_car_dealer"
		const val PARAM_IS_AGENT: String = "is_agent"
		const val PARAM_CHAT_ENABLED: String = "chat_enabled"
		const val PARAM_FEEDBACK_ENABLED: String = "feedback_enabled"
	}

	/**
	 * Must stay after the property declarations: initializers run in textual order, so an earlier
	 * block would see countryLanguages unset and have its profile overwritten by the null
	 * initializer.
	 */
	init {
		// keep the saved language only if the country supports it, otherwise use the first supported one
		var language: String? = appPreferences.restoreString("app_language", "")
		if (!countryLanguages.contains(language)) {
			language = null
		}
		if (language == null) {
			// With an empty language list the fallback is "en".
			language = if (countryLanguages.isEmpty()) "en" else countryLanguages[0]
		}
		currentLanguage = language
		instance = this
		// A stored profile that fails to parse is logged and the manager starts with no profile.
		val jsonObject = preferences.getString("profile", null)
		if (jsonObject != null) {
			try {
				profile = gsonProvider.gson.fromJson(jsonObject, Profile::class.java)
			} catch (e: JsonParseException) {
				Timber.e(e)
			}
		}
		updateAnalyticsProfile()
	}
}

/**
 * A template with no "{" is returned only when a profile exists; otherwise fixedText is used. With
 * placeholders, {name}, {first_name} and {user_name} become firstName, so "Hi {name}" turns into
 * "Hi F" for the first name F. The result is returned only when no "{" remains. A null firstName
 * throws inside the try and falls back to fixedText.
 */
fun Profile?.templateOrFixedString(fixedText: String?, templateText: String?): String? {
    if (templateText != null) {
        if (!templateText.contains("{")) {
            return if (this != null) templateText else fixedText
        }
        if (this != null) {
            try {
                val name = this.firstName!!
                val tt = templateText
                    .replace("{name}", name)
                    .replace("{first_name}", name)
                    .replace("{user_name}", name)
                if (!tt.contains("{")) {
                    return tt
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // The fixed text gets the same substitution when a profile exists, but it is returned even if
    // unresolved braces remain or the substitution failed.
    var fixed: String? = fixedText
    if (fixed != null && fixed.contains("{") && this != null) {
        try {
            val name = this.firstName!!
            fixed = fixed
                .replace("{name}", name)
                .replace("{first_name}", name)
                .replace("{user_name}", name)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    return fixed
}

/**
 * A null object gives the loading text. A non-empty user_name wins; otherwise first_name and
 * last_name are joined with one space, so missing parts leave only the space.
 */
fun JSONObject?.parseName(): String {
    if (this == null) return "Loading profile..."
    val name = JSON.optString(this, "user_name", null)
    return if (name == null || name.isEmpty()) {
        JSON.optString(this, "first_name", "") + " " + JSON.optString(this, "last_name", "")
    } else name
}
