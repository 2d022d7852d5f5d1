/*
 * Builds the headers sent with every request and feeds response headers back into shared stores.
 * getDefaultRequestHeaders copies the custom headers set through setCustomHeader first, then adds
 * the client identity, locale, config hash, flags, device id and cookies. onResponseHeaders passes
 * cookies, server time, config and flags on to the cookie store, time provider and config
 * provider. Those same collaborators supply the config hash, flags and cookies for later requests,
 * so a response's headers shape the requests that follow it.
 */
package ng.jiji.app.net.requests;

import android.webkit.HttpAuthHandler;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.ApiConst;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.requests.IHeaderHandler;

import okhttp3.Request;

import org.json.JSONObject;

public class DefaultHttpHeaderHandler implements IHeaderHandler {

    private final ICookieStore cookieStore;
    private final ConfigProvider configProvider;
    private final ITimeProvider serverTimeProvider;
    private final IDeviceIDProvider deviceIdProvider;
    private final DomainsProvider domainsProvider;

    /**
     * Kept across calls and copied into every default header map; a name is removed only when it
     * is set to null.
     */
    private final HttpHeaderMap customHeaders = new HttpHeaderMap();

    /**
     * Cookie hosts for web views: the site domain itself and a wildcard matching all of its
     * subdomains.
     */
    public static String[] getWebCookieHosts() {
        return new String[]{
                JijiApp.app().getDomains().getSite(),
                "*." + JijiApp.app().getDomains().getSite()
        };
    }

    @Inject
    public DefaultHttpHeaderHandler(
            ICookieStore cookieStore,
            ConfigProvider configProvider,
            ITimeProvider serverTimeProvider,
            IDeviceIDProvider deviceIdProvider,
            DomainsProvider domainsProvider
    ) {
        this.cookieStore = cookieStore;
        this.configProvider = configProvider;
        this.serverTimeProvider = serverTimeProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.domainsProvider = domainsProvider;
    }


    public static void addDebugHeaders(Request.Builder builder) {
    }

    public static void addDebugHeaders(Map<String, String> headers) {
    }

    @Override
    public HttpHeaderMap getDefaultRequestHeaders() {
        final HttpHeaderMap map = new HttpHeaderMap();

        map.putHeaders(customHeaders);
        map.put("User-Agent", ApiConst.INSTANCE.getUSER_AGENT());
        map.put("Form-V2", "True");

        final Locale locale = Locale.getDefault();
        // Language code, or "en" when it is empty, plus "_" and the country when one is set. For
        // example, fr/CA gives "fr_CA", and an empty language with no country gives "en".
        map.put("Accept-Language",
                (locale.getLanguage() != null && !locale.getLanguage().isEmpty() ? locale.getLanguage() : "en")
                        + (locale.getCountry() != null && !locale.getCountry().isEmpty() ? ("_" + locale.getCountry()) : "")
        );
        final String headerConfig = configProvider.getPrefs().getConfigHash();
        // "undefined" is sent when no config hash has been stored yet.
        map.put("X-Config", headerConfig == null ? "undefined" : headerConfig);
        map.put("X-Flags-V2", cookieStore.getXFlagsHash());

        final String xAdvertId = deviceIdProvider.getDeviceAdvertisingId();
        // The advertising id is preferred, with the device id as the fallback; the header is left
        // out only when both are null.
        final String xDeviceId = xAdvertId != null ? xAdvertId : deviceIdProvider.getDeviceID();
        if (xDeviceId != null) {
            map.put("X-Advertising-ID", xDeviceId);
        }

        final String cookieString = cookieStore.getCookiesString();
        // The Cookie header is left out entirely when the store has no cookies.
        if (cookieString != null && !cookieString.isEmpty()) {
            map.put("Cookie", cookieString);
        }

        return map;
    }

    @Override
    public void onResponseHeaders(List<HttpHeader> headers, boolean fromCache) {
        // All Set-Cookie values are gathered into one object, so the cookie store is updated once
        // per response. A repeated cookie name keeps the last value, because JSONObject.put
        // replaces earlier ones.
        final JSONObject cookies = new JSONObject();

        for (HttpHeader header : headers) {
            // Lowercasing makes the header-name match case-insensitive.
            final String key = header.getKey().toLowerCase();
            switch (key) {

                case "set-cookie":
                    final String value = header.getValue();
                    // The name is the text before the first '='. The value runs up to the next
                    // ';', so attributes are dropped: "sid=abc; Path=/" gives sid → "abc". A
                    // header without '=' is ignored.
                    int startIndex = value.indexOf("=");
                    if (startIndex >= 0) {
                        final int endIndex = value.indexOf(";", startIndex);
                        final String cookie;
                        if (endIndex >= 0) {
                            cookie = value.substring(startIndex + 1, endIndex);
                        } else {
                            cookie = value.substring(startIndex + 1);
                        }
                        // If storing one cookie fails, it is logged and skipped, and the remaining
                        // headers are still processed.
                        try {
                            cookies.put(value.substring(0, startIndex).trim(), cookie.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "date":
                    final String serverTime = header.getValue();
                    // The raw Date header string is handed over unparsed.
                    serverTimeProvider.setServerTime(serverTime);
                    break;

                case "x-config":
                    final String config = header.getValue();
                    configProvider.update(config);
                    break;

                case "x-flags-v2":
                    final String flags = header.getValue();
                    cookieStore.updateXFlags(flags);
                    break;

                case "x-push":
                    header.getValue();
                    break;

            }
        }

        // The cookie store is left untouched when the response set no cookies.
        if (cookies.length() > 0) {
            cookieStore.updateCookies(cookies, true);
        }
    }

    public static boolean handleWebAuthRequest(HttpAuthHandler handler, String host, String realm) {
        return false;
    }

    @Override
    public void setCustomHeader(String name, String value) {
        // A null value deletes the header instead of storing an empty one.
        if (value == null) {
            customHeaders.remove(name);
        } else {
            customHeaders.put(name, value);
        }
    }

}
