/*
 * Resolves the site and API host names and builds URL strings from them. Init reads the stored
 * hosts once; when none is valid, the site falls back to a string resource and the API host to
 * "api." plus the site. applyRemoteDomains later checks new values, then stores or removes them
 * and updates both fields in place, so every getter returns URLs for the latest applied hosts. The
 * site is always set before the API host because the API fallback is built from it.
 */
package ng.jiji.app.provider

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.app.R
import ng.jiji.app.config.AppPreferences
import ng.jiji.utils.di.AppContext

@Singleton
class DomainsProvider @Inject constructor(
  val prefs: AppPreferences,
  @AppContext val appContext: Context,
) {

  val deeplinkPrefix = "jiji://content"

  var site: String
  var api: String

  init {
    val domNameExpr = "^(((?!-))(xn--|_)?[a-z0-9-]{0,61}[a-z0-9]\\.)*(xn--)?([a-z0-9][a-z0-9\\-]{0,60}|[a-z0-9-]{1,30}\\.[a-z]{2,})$".toRegex()
    val ipExpr = "^[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]$".toRegex()

    // A stored host is kept only if it matches the domain-name pattern or the four-dotted-number
    // pattern, else the resource default is used.
    site = prefs.restoreString("remote_main_host")
      ?.takeIf { it.matches(domNameExpr) || it.matches(ipExpr) }
      ?: appContext.getString(R.string.api_root_domain)

    api = prefs.restoreString("remote_api_host")
      ?.takeIf { it.matches(domNameExpr) || it.matches(ipExpr) }
      ?: "api.$site"
  }

  fun getCars45() = "cars45.$site"

  fun getMailFire() = "n.$site"

  fun getWebsocket() = "ws.$site"

  fun getApiPrefix() = "https://$api"
  fun getApiV1() = "${getApiPrefix()}/api/v1"
  fun getApiV2() = "${getApiPrefix()}/api/v2"

  fun getSitePrefix() = "https://$site"

  /**
   * getSitePrefix() as a property, the form some callers read.
   */
  @get:JvmName("sitePrefixValue")
  val sitePrefix: String
    get() = getSitePrefix()

  fun getApiCrm() = "${getSitePrefix()}/api-crm/v1"

  fun applyRemoteDomains(siteDomain: String?, apiDomain: String?) {
    val domNameExpr = "^(((?!-))(xn--|_)?[a-z0-9-]{0,61}[a-z0-9]\\.)*(xn--)?([a-z0-9][a-z0-9\\-]{0,60}|[a-z0-9-]{1,30}\\.[a-z]{2,})$".toRegex()
    val ipExpr = "^[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]\\.[1-2]?[0-9]?[0-9]$".toRegex()

    // A null or invalid value becomes empty through orEmpty, which clears the stored key and
    // restores the resource default.
    siteDomain
      ?.takeIf { it.matches(domNameExpr) || it.matches(ipExpr) }
      .orEmpty()
      .also {
        if (it.isNotEmpty()) {
          prefs.storeString("remote_main_host", it)
          site = it
        }
        else {
          site = appContext.getString(R.string.api_root_domain)
          prefs.remove("remote_main_host")
        }
      }

    // This runs after site is updated, so the "api.$site" fallback uses the new site.
    apiDomain
      ?.takeIf { it.matches(domNameExpr) || it.matches(ipExpr) }
      .orEmpty()
      .also {
        if (it.isNotEmpty()) {
          api = it
          prefs.storeString("remote_api_host", it)
        }
        else {
          api = "api.$site"
          prefs.remove("remote_api_host")
        }
      }
  }
}
