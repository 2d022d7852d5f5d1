/*
 * Stores cookies and the X-Flags-V2 value in a private SharedPreferences file named "cookies".
 * Cookies are read from the prefs once, lazily, into an in-memory JSONObject that the synchronized
 * methods share. Updates change that object and write its full JSON back with apply(), so later
 * reads come from memory, not from disk. The flags value is read from and written to the prefs
 * directly on each call, outside the lock.
 */
package ng.jiji.app.net.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Keeps cookies as one JSON object (name → value) and the X-Flags-V2 value in their own
 * SharedPreferences file.
 */
@Singleton
public class PrefsCookieStore implements ICookieStore {

    static final String FILE_NAME = "cookies";
    private static final String KEY_COOKIES = "cookies";
    private static final String KEY_X_FLAGS = "x_flags";

    private final SharedPreferences prefs;
    /**
     * Null until the first cookies() call; after that, it is the single copy that every cookie
     * method reads or replaces.
     */
    private JSONObject cookies;

    @Inject
    public PrefsCookieStore(Context context) {
        this.prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private synchronized JSONObject cookies() {
        if (cookies == null) {
            try {
                // Unparseable stored JSON falls back to an empty set instead of failing. The bad
                // value stays on disk until the next update or clear overwrites or removes it.
                cookies = new JSONObject(prefs.getString(KEY_COOKIES, "{}"));
            } catch (Exception e) {
                e.printStackTrace();
                cookies = new JSONObject();
            }
        }
        return cookies;
    }

    @Override
    public synchronized String getCookiesString() {
        StringBuilder sb = new StringBuilder();
        JSONObject all = cookies();
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            if (sb.length() > 0) {
                sb.append("; ");
            }
            // For example, {"uid":"7","lang":"en"} gives "uid=7; lang=en", in the object's key
            // order.
            sb.append(name).append('=').append(all.optString(name));
        }
        return sb.toString();
    }

    /**
     * An empty value or "deleted" removes that cookie, as a server does when it expires one.
     */
    @Override
    public synchronized void updateCookies(JSONObject newCookies, boolean merge) {
        // With merge false, the store starts from an empty object, so only the new cookies that
        // are not deletions are kept. With merge true, the cached object is changed in place.
        JSONObject all = merge ? cookies() : new JSONObject();
        Iterator<String> keys = newCookies.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            String value = newCookies.optString(name, "");
            try {
                if (value.isEmpty() || "deleted".equals(value)) {
                    all.remove(name);
                } else {
                    all.put(name, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cookies = all;
        prefs.edit().putString(KEY_COOKIES, all.toString()).apply();
    }

    @Override
    public synchronized void clearCookies() {
        cookies = new JSONObject();
        prefs.edit().remove(KEY_COOKIES).apply();
    }

    @Override
    public synchronized String getUid() {
        // An empty uid is reported as null, so callers have only one "no uid" case to handle.
        String uid = cookies().optString("uid", "");
        return uid.isEmpty() ? null : uid;
    }

    @Override
    public String getXFlags() {
        return prefs.getString(KEY_X_FLAGS, null);
    }

    @Override
    public String getXFlagsHash() {
        String xFlags = getXFlags();
        if (xFlags == null) {
            return null;
        }
        // For example, 5f2a["app_delivery"] gives "5f2a"; a value with no '[' is returned whole.
        int listStart = xFlags.indexOf('[');
        return listStart >= 0 ? xFlags.substring(0, listStart) : xFlags;
    }

    @Override
    public void updateXFlags(String xFlags) {
        // Null or empty values are ignored, so a blank header never erases the stored flags.
        if (xFlags == null || xFlags.isEmpty()) {
            return;
        }
        prefs.edit().putString(KEY_X_FLAGS, xFlags).apply();
    }
}
