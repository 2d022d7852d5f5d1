/*
 * Builds every API host and URL from one root domain string resource when the class loads, and
 * offers helpers that turn relative or scheme-less links into absolute ones. All derived hosts
 * share that single root, so changing the resource moves every endpoint together.
 */
package ng.jiji.app.net;

import android.os.Build;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;

//
// All API-related hosts and constants, which depend on the app's root domain.
//
public class ApiPrefs {

    public static final String ROOT_DOMAIN;
    public static final String MAIL_FIRE_DOMAIN;
    public static final String API_HOST;
    public static final String API;
    public static final String API_V2;
    public static final String WEB_API;

    public static final String DEEPLINK_HOST = "jiji://content";

    public static final String USER_AGENT = "Android/JiJi/4.5.0.2";

    public static final String OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);

    // Debugging
    public static String DEBUG_HOST = null;
    public static boolean IS_HTTP = false;

    static {
        ROOT_DOMAIN = getRootDomain();
        MAIL_FIRE_DOMAIN = "n." + ROOT_DOMAIN;
        API_HOST = "https://api." + ROOT_DOMAIN;
        API = API_HOST + "/api/v1";
        API_V2 = API_HOST + "/api/v2";
        WEB_API = "https://" + ROOT_DOMAIN;
    }

    private static String getRootDomain() {
        return JijiApp.app().getString(R.string.api_root_domain);
    }

    /**
     * Anything not starting with "http" is treated as a path on API_HOST, so "/ads/5" becomes
     * API_HOST + "/ads/5".
     */
    public static String absoluteApiUrl(String apiRelativeUrl) {
        if (!apiRelativeUrl.startsWith("http")) {
            apiRelativeUrl = ApiPrefs.API_HOST + apiRelativeUrl;
        }
        return apiRelativeUrl;
    }

    /**
     * Returns null for static placeholder images, so callers can fall back to a default avatar. A
     * protocol-relative "//cdn/x.jpg" gets "https:", and another leading slash is resolved against
     * WEB_API.
     */
    public static String fixAvatar(String url) {

        if (url == null) return null;

        if (url.startsWith("/")) {
            if (url.startsWith("/static/"))
                return null;
            else if (url.startsWith("//"))
                return "https:" + url;
            else
                return WEB_API + url;
        }

        if (url.contains(ROOT_DOMAIN + "/static/img/"))
            return null;

        return url;
    }

    public static String fixSellersLink(String link) {
        if (link.startsWith("///"))
            link = "https:" + link.substring(1);
        else if (link.startsWith("//"))
            link = "http:" + link;
        else if (!link.startsWith("http")) {
            link = "http://" + link;
        }
        return link;
    }
}
