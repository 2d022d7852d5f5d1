package ng.jiji.app.config

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Moves settings that older versions kept in the default preferences into the stores the app
 * reads them from now: app-wide ones into AppPreferences, user-bound ones into UserPreferences
 * (which logout clears). Runs once per version step; a value already in the target wins.
 */
class PrefsMigration private constructor(private val context: Context) {

    private val settings: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val appPrefs: SharedPreferences = prefs(AppPreferences.FILE_NAME)
    private val userPrefs: SharedPreferences = prefs(UserPreferences.FILE_NAME)

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun migrate() {
        val version = appPrefs.getInt(KEY_VERSION, 0)
        if (version < 1) {
            move(APP_KEYS, appPrefs)
            move(USER_KEYS, userPrefs)
        }
        appPrefs.edit().putInt(KEY_VERSION, CURRENT_VERSION).apply()
    }

    private fun move(keys: List<String>, target: SharedPreferences) {
        val all = settings.all
        val source = settings.edit()
        val dest = target.edit()
        for (key in keys) {
            val value = all[key] ?: continue
            if (!target.contains(key)) {
                when (value) {
                    is String -> dest.putString(key, value)
                    is Boolean -> dest.putBoolean(key, value)
                    is Int -> dest.putInt(key, value)
                    is Long -> dest.putLong(key, value)
                    is Float -> dest.putFloat(key, value)
                    is Set<*> -> dest.putStringSet(key, value.filterIsInstance<String>().toSet())
                }
            }
            source.remove(key)
        }
        // the target is written first, so an interrupted run loses nothing
        dest.commit()
        source.apply()
    }

    companion object {
        private const val KEY_VERSION = "prefs_migration_version"
        private const val CURRENT_VERSION = 1

        private val APP_KEYS = listOf(
            "app_language", "dark_mode", "list_style", "home_list_style",
            "remote_main_host", "remote_api_host", "install_source",
        )
        private val USER_KEYS = listOf(
            "is_adult", "multiple_phone_packages", "last_searches",
        )

        fun migrateIfNeed(context: Context) {
            PrefsMigration(context.applicationContext).migrate()
        }
    }
}
