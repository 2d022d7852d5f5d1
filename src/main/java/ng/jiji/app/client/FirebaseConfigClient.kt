/*
 * Reads two host overrides from Firebase Remote Config. The fetch interval is set first, then
 * fetchAndActivate runs in that task's completion listener whether or not the settings succeeded.
 * Fetched values are reused for up to a day. The callback runs only when the fetch succeeds and
 * gets null for each empty host; on failure it is never called.
 */
package ng.jiji.app.client

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FirebaseConfigClient @Inject constructor() {

    companion object {
        const val MAIN_HOST = "main_host"
        const val API_HOST = "api_host"
    }

    fun fetchRemoteDomains(onSuccess: (String?, String?) -> Unit) {

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = TimeUnit.DAYS.toSeconds(1)
        }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener {
                // Make the fetched config available via
                // remoteConfig get<type> calls.
                Firebase.remoteConfig.fetchAndActivate()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Empty values become null, so the caller can keep its default host.
                            val mainHost = Firebase.remoteConfig.getString(MAIN_HOST).takeIf { it != "" }
                            val apiHost = Firebase.remoteConfig.getString(API_HOST).takeIf { it != "" }
                            onSuccess.invoke(mainHost, apiHost)
                        }
                    }
            }
    }

}
