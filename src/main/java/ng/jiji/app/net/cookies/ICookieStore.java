package ng.jiji.app.net.cookies;

import org.json.JSONObject;

/**
 * Cookies and the X-Flags-V2 value the server sets, kept across app starts and sent back with
 * every request.
 */
public interface ICookieStore {

    /**
     * All stored cookies as a Cookie header value ("a=1; b=2"), or "" when there are none.
     */
    String getCookiesString();

    /**
     * @param cookies name → value
     * @param merge   true keeps the stored cookies that are not named in {@code cookies}; false
     *                replaces them all
     */
    void updateCookies(JSONObject cookies, boolean merge);

    void clearCookies();

    /**
     * The value of the "uid" cookie, or null.
     */
    String getUid();

    /**
     * The stored X-Flags-V2 value: a hash followed by a JSON array of the active flag names, e.g.
     * {@code 5f2a["app_delivery","app_19549"]}.
     */
    String getXFlags();

    /**
     * The hash part of the stored X-Flags-V2 value (what is sent back in the X-Flags-V2 request
     * header), or null when nothing is stored.
     */
    String getXFlagsHash();

    void updateXFlags(String xFlags);
}
