// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry serves).
// The settings are kept in memory. There is no remote backend: a fetch brings no values, so activation
// changes nothing (result false) and every key reads as the static default "", which leaves the
// app's domain switch and flags on their defaults. Tasks complete at once, so their listeners run.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {

    private var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = ""
}
