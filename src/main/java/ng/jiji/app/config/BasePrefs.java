/*
 * Every write below opens its own editor and applies it at once, so two store calls are two
 * separate saves, while reads come straight from the open file with a caller default or a fixed
 * one (null, false, 0). Subclasses that must save several values together use edit() and apply the
 * batch themselves.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

/**
 * One named SharedPreferences file with typed store/restore helpers. Subclasses pick the file
 * name; the no-context constructor uses the application context.
 */
public class BasePrefs {

    /**
     * Always the application context, taken in the constructor, whatever context the caller
     * passed.
     */
    protected final Context context;
    protected final SharedPreferences prefs;

    /**
     * Uses the application context of the app-wide AppPreferences.
     */
    public BasePrefs(String name) {
        // Goes through the two-argument constructor, so the file is opened the same way either
        // way.
        this(AppPreferences.getInstance().context, name);
    }

    public BasePrefs(Context context, String name) {
        this.context = context.getApplicationContext();
        // Private mode keeps the file to this app; objects built with the same name share one
        // file.
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor each call: nothing is saved until the caller applies or commits it.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * A missing key or a value that is not a JSON array gives null.
     */
    public JSONArray getJSONArray(String key) {
        // The null default separates a missing key from a stored value.
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Text that is valid JSON but not an array, e.g. "{}", throws here and ends as null.
            return new JSONArray(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void storeString(String key, String value) {
        // apply saves in the background, but a following read on this object already sees the
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public String restoreString(String key) {
        return prefs.getString(key, null);
    }

    public String restoreString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void storeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean restoreBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public boolean restoreBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void storeInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int restoreInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long restoreLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0L);
    }

    public long restoreLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Removes every value of this file.
     */
    public void clear() {
        // Only this named file is emptied; other files are untouched.
        prefs.edit().clear().apply();
    }
}
