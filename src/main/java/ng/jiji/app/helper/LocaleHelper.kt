/*
 * Returns a context whose configuration uses the app's chosen language. The language is read from
 * preferences, checked against a comma-separated list in a string resource, and then set as the
 * default Locale and in a copied Configuration.
 */
package ng.jiji.app.helper

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.LinkedHashSet
import java.util.Locale
import ng.jiji.app.R

object LocaleHelper{
    fun setLocale(context: Context): Context {
        val countryLanguages = context.getString(R.string.country_languages).split(",")
        val currentLanguage = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("app_language", "")
        // A stored language not in the list falls back to the first listed one, then to "en". With
        // a list of "en,fr", a stored "fr" gives "fr" and a stored "de" gives "en".
        return updateResources(context, countryLanguages.filter { it == currentLanguage}.firstOrNull() ?: countryLanguages.firstOrNull() ?: "en")
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the process-wide default Locale, not just the returned context.
        Locale.setDefault(locale)

        val res = context.resources
        // The configuration is copied so the original resources' configuration is left unchanged.
        val config = Configuration(res.configuration)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocaleForApi24(config, locale)
            context.createConfigurationContext(config)
        } else {
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            context.createConfigurationContext(config)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setLocaleForApi24(config: Configuration, target: Locale) {
        // A LinkedHashSet keeps insertion order and drops duplicates, so the target stays first
        // even if it is also among the device locales.
        val set: MutableSet<Locale> = LinkedHashSet()
        // bring the target locale to the front of the list
        set.add(target)
        val all = LocaleList.getDefault()
        for (i in 0 until all.size()) {
            // append other locales supported by the user
            set.add(all[i])
        }
        val locales = set.toTypedArray()
        config.setLocales(LocaleList(*locales))
    }
}
