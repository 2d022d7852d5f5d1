/*
 * Implements the profile presenter's model over the app's API and local stores. Scopes and alerts
 * are kept as JSON in AdPrefs, and scopes are read back through AdPrefsNew. Alert reads and both
 * writes print and swallow any exception, so a stored alert copy that fails to parse reads as none
 * and a failed write leaves the old copy.
 */
package ng.jiji.app.pages.profile.profile

import ng.jiji.app.JijiApp
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileAlertsResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.config.AdPrefs
import ng.jiji.app.config.AdPrefsNew
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.parsers.GsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * The profile page's data: the stored copies of the scopes and alerts (AdPrefs), the signed-in
 * profile, and the server calls of the legacy API.
 */
class ProfileModel : ProfileHomePresenter.IModel {

    /**
     * A getter, so each use asks JijiApp.app() again rather than keeping a reference.
     */
    private val app: JijiApp
        get() = JijiApp.app()

    override fun loadLocalUserInfo(): Profile? = ProfileManager.getInstance().profile

    /**
     * Copies the names and the avatar of the scopes' user block into the stored profile; true
     * when one of them changed.
     */
    override fun saveUserInfo(data: ProfileScopesData): Boolean {
        // No user block in the reply, or no signed-in profile, returns false and writes nothing.
        val userInfo = data.userInfo ?: return false
        val profile = ProfileManager.getInstance().profile ?: return false
        var changed = false
        if (userInfo.firstName != profile.firstName) {
            profile.firstName = userInfo.firstName
            changed = true
        }
        if (userInfo.lastName != profile.lastName) {
            profile.lastName = userInfo.lastName
            changed = true
        }
        if (userInfo.avatarUrl != profile.avatarUrl) {
            profile.avatarUrl = userInfo.avatarUrl
            changed = true
        }
        // The profile is saved once, after all three checks, and only when one changed; e.g. a new
        // avatar alone saves and returns true.
        if (changed) {
            ProfileManager.getInstance().saveProfile()
        }
        return changed
    }

    /**
     * Null when nothing was stored.
     */
    override fun loadLocalProfileScopes(): ProfileScopesData? = AdPrefsNew.getProfileScopesData()

    override fun saveProfileScopes(data: ProfileScopesData) {
        try {
            val json = JSONObject()
            // The scopes parser writes the data into the empty object, which is then stored whole.
            ProfileScopesData.Parser().write(data, json)
            AdPrefs.setProfileParams(app, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadProfileScopes(scopes: Collection<ProfileScope>, callback: INetworkRequestCallback<ProfileScopesData>) {
        // The parser reads the same scopes as asked for.
        app.api.profileScopes(scopes.map { it.slug }, ProfileScopesData.Parser(scopes), callback)
    }

    override fun loadLocalAlerts(): List<ProfileAlertsResponse.Alert>? {
        return try {
            AdPrefs.getProfileAlerts(app)?.let {
                // The stored JSON array is turned back into a string and parsed with the app's
                // Gson; a parse failure gives null, the same as nothing stored.
                app.gson.fromJson(it.toString(), Array<ProfileAlertsResponse.Alert>::class.java).toList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun saveAlerts(alerts: List<ProfileAlertsResponse.Alert>) {
        try {
            // Written with the same Gson instance that loadLocalAlerts reads with.
            AdPrefs.setProfileAlerts(app, JSONArray(app.gson.toJson(alerts)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadAlerts(callback: INetworkRequestCallback<ProfileAlertsResponse>) {
        // The reply is parsed into ProfileAlertsResponse with the app's Gson.
        app.api.profileAlerts(GsonParser(ProfileAlertsResponse::class.java, app.gson), callback)
    }

    override fun closeAlert(alertId: Int, callback: INetworkRequestCallback<BaseResponse>) {
        app.api.profileCloseAlert(alertId, callback)
    }

    override fun requestHelp(phone: String, type: String?, callback: INetworkRequestCallback<BaseResponse>) {
        // The first argument is always null here; the chosen topic goes as type.
        app.api.requestHelp(null, phone, type, callback)
    }

    override fun loadBlockedContent(reason: String?, callback: INetworkRequestCallback<BlockedUserResponse>) {
        app.api.userBlockedContent(reason, BlockedUserResponse::class.java, callback)
    }
}
