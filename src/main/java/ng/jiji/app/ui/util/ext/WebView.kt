package ng.jiji.app.ui.util.ext

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import ng.jiji.app.JijiApp

/**
 * Pages follow the app's dark mode.
 */
fun WebView.setDarkMode() {
    val dark = context.isDarkModeActive()
    if (Build.VERSION.SDK_INT >= 33) {
        settings.isAlgorithmicDarkeningAllowed = dark
    } else if (Build.VERSION.SDK_INT >= 29) {
        @Suppress("DEPRECATION")
        settings.forceDark = if (dark) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}

/**
 * Loads the page with the app's session cookies and the headers of its API requests.
 */
fun WebView.loadUrlWithCookiesAndHeaders(url: String) {
    val app = JijiApp.app()
    val cookies = app.cookieStore.cookiesString
    if (!cookies.isNullOrEmpty()) {
        val cookieManager = CookieManager.getInstance()
        cookies.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            cookieManager.setCookie(url, it)
        }
    }
    val headers = HashMap<String, String>()
    for (header in app.apiService.headerHandler.defaultRequestHeaders.entries) {
        // a header with no value yet (no flags stored, no device id) is not sent
        header.value?.let { headers[header.key] = it }
    }
    loadUrl(url, headers)
}
