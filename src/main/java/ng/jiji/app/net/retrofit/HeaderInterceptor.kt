/*
 * An OkHttp interceptor that adds headers to each request and reads each response. intercept()
 * adds the app headers and cookies, lets the URL preprocessor rewrite the URL, and then proceeds.
 * On IOException, it retries up to twice on backup hosts supplied by the same preprocessor, and
 * marks a host reachable once a call through it returns. Only when a response exists are its
 * headers read back into the cookie store, time provider and config provider, so the next
 * request's headers carry what the server sent.
 */
package ng.jiji.app.net.retrofit

import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.api.ApiConst
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.net.time.ITimeProvider
import ng.jiji.networking.requests.IUrlPreprocessor
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The OkHttp side of the app's header rules (see DefaultHttpHeaderHandler for the legacy client):
 * sends the app's headers and cookies, takes cookies, server time, config hash and flags from the
 * answers, and moves API calls to a backup host while the main one cannot be reached.
 */
@Singleton
class HeaderInterceptor @Inject constructor(
    private val configProvider: ConfigProvider,
    private val deviceIdProvider: IDeviceIDProvider,
    private val cookieStore: ICookieStore,
    private val urlPreprocessor: IUrlPreprocessor,
    private val timeProvider: ITimeProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = addRequestHeaders(chain.request())
        // A null result leaves the URL unchanged.
        urlPreprocessor.prepareRequestUrl(request.url.toString())?.let {
            request = request.newBuilder().url(it).build()
        }
        var response: Response? = null
        var failure: IOException? = null
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            failure = e
        }
        // like the legacy client: up to two backup hosts after the host could not be reached
        var tries = 2
        // The post-decrement allows two retries: with tries at 2 the loop runs, at 1 it runs
        // again, and at 0 it stops. The loop also ends early when no backup host is found, keeping
        // the last IOException.
        while (response == null && tries-- > 0) {
            val backup = urlPreprocessor.findBackupHost(request.url.toString()) ?: break
            request = request.newBuilder().url(backup.first).build()
            try {
                response = chain.proceed(request)
                // Reached only when proceed() returned, so a host is marked reachable only after
                // it answered, whatever the HTTP status.
                urlPreprocessor.setBackupHostReachable(backup.second)
            } catch (e: IOException) {
                failure = e
            }
        }
        // failure is set here, because response stays null only after an IOException has been
        // caught; the last such exception is rethrown.
        if (response == null) throw failure!!
        onResponseHeaders(response.headers)
        return response
    }

    fun addRequestHeaders(request: Request): Request {
        // X-Config is sent as "undefined" when no config hash is stored.
        val builder = request.newBuilder()
            .header("User-Agent", ApiConst.USER_AGENT)
            .header("Form-V2", "True")
            .header("Accept-Language", acceptLanguage())
            .header("X-Config", configProvider.prefs.configHash ?: "undefined")
        cookieStore.xFlagsHash?.let { builder.header("X-Flags-V2", it) }
        (deviceIdProvider.deviceAdvertisingId ?: deviceIdProvider.deviceID)?.let {
            builder.header("X-Advertising-ID", it)
        }
        val cookies = cookieStore.cookiesString
        // An empty cookie string is skipped, so no empty Cookie header goes out.
        if (!cookies.isNullOrEmpty()) {
            builder.header("Cookie", cookies)
        }
        return builder.build()
    }

    private fun onResponseHeaders(headers: Headers) {
        val cookies = JSONObject()
        for (i in 0 until headers.size) {
            val value = headers.value(i)
            // Header names are compared in lowercase with Locale.US, so the server's casing does
            // not matter and the device locale cannot change the match.
            when (headers.name(i).lowercase(Locale.US)) {
                "set-cookie" -> {
                    val eq = value.indexOf('=')
                    if (eq >= 0) {
                        // For example, "sid=abc; Path=/" gives the name "sid" and the value "abc".
                        // Without a ';', the value runs to the end of the header. Attributes after
                        // the first ';' are dropped.
                        val end = value.indexOf(';', eq).let { if (it >= 0) it else value.length }
                        cookies.put(value.substring(0, eq).trim(), value.substring(eq + 1, end).trim())
                    }
                }
                "date" -> timeProvider.setServerTime(value)
                "x-config" -> configProvider.update(value)
                "x-flags-v2" -> cookieStore.updateXFlags(value)
            }
        }
        if (cookies.length() > 0) {
            // Merging keeps the cookies already stored. A received value that is empty or
            // "deleted" removes that cookie under the store's update rules.
            cookieStore.updateCookies(cookies, true)
        }
    }

    private fun acceptLanguage(): String {
        val locale = Locale.getDefault()
        val language = locale.language.takeIf { it.isNotEmpty() } ?: "en"
        // For example, language "fr" with country "CI" gives "fr_CI"; with no country it gives
        // "fr". An empty language becomes "en".
        return if (locale.country.isNullOrEmpty()) language else "${language}_${locale.country}"
    }
}
