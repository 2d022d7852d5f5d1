package ng.jiji.app.ui.splash

import ng.jiji.app.JijiApp
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.parsers.GsonParser
import ng.jiji.networking.requests.NetworkObjectRequest
import ng.jiji.networking.tasks.BaseNetworkRequestTask
import org.json.JSONObject

/*
 * The startup steps the splash view model runs while the splash is visible (the steps of the
 * older splash's pre-cache task). Each runs on the calling (background) thread.
 */

/**
 * The remote config (asked with the known hash), then each offline dictionary (categories,
 * regions) that is missing or expired.
 */
internal fun SplashViewModel.loadStartupState() {
    configProvider.createUpdateTask(configProvider.prefs.configHash).run()
    for (manager in JijiApp.app().dbUpdateManagers) {
        if (manager.isDataExpired || !manager.isDataValid) {
            manager.createUpdateDataTask().run()
        }
    }
}

/**
 * The premium badges the advert lists show, downloaded unless the stored ones are still valid.
 */
internal fun SplashViewModel.prepareDefaults() {
    premiumBadgesProvider.ensureBadgeValuesReady()
}

/**
 * Asks for the device's feature flags; the answer's flags header is stored by the header handler.
 */
internal fun SplashViewModel.initXFlags() {
    api.flagsNew(api.dontHandleResult())
}

/**
 * What the server knows of this device. A 404 keeps its status code (a device the server never
 * saw); an answer without "is_old" counts as an old device.
 */
internal fun SplashViewModel.fetchDeviceInfo(advertisingId: String?, androidId: String?): NetworkResponse<DeviceInfo> {
    val response = api.getDeviceInfo(advertisingId, androidId)
    val json = response.result
    if (!response.isSuccess || json == null) {
        return NetworkResponse.error(response)
    }
    return NetworkResponse(DeviceInfo(json)).apply { statusCode = response.statusCode }
}

/**
 * Stores the signed-in user's profile as it stands after the start.
 */
internal fun SplashViewModel.saveUserState() {
    ProfileManager.getInstance().saveProfile()
}

/**
 * The languages the app offers.
 */
internal fun SplashViewModel.fetchLanguages(): NetworkResponse<LanguagesResponse> {
    val app = JijiApp.app()
    val task = BaseNetworkRequestTask(
        app.apiService,
        NetworkObjectRequest("/" + URL.LANGUAGES, GsonParser(LanguagesResponse::class.java, app.gson)),
        null
    )
    task.run()
    return task.response
}

/**
 * The device's profile as the server answers it.
 */
internal class DeviceInfo(json: JSONObject) {
    val isSuccess: Boolean = "ok" == json.optString("status")
    val isOld: Boolean = json.optBoolean("is_old", true)
    val isSeller: Boolean = json.optBoolean("is_seller", false)
    val isBuyer: Boolean = json.optBoolean("is_buyer", false)
}
