/*
 * Stores this device's identifiers. The advertising id, the push token and the last seen Android
 * API level go in the private "device_info" file, while the install id sits in the default
 * preferences. getDeviceAdvertisingId answers at once from the file and refreshes the id off the
 * calling thread. The advertisingIdRequested flag guards that refresh, and clearCache or a failed
 * lookup resets it. getDeviceID and isNewOSVersion are synchronized, so their read-then-write
 * steps run for one caller at a time.
 */
package ng.jiji.app.config.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Device identifiers kept in their own preferences file. The install id lives in the default
 * preferences under "jiji_id_v2", which a reset of the app keeps.
 */
@Singleton
public class DeviceInfoPrefs implements IDeviceDataProvider {

    static final String FILE_NAME = "device_info";
    static final String KEY_DEVICE_ID = "jiji_id_v2";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_OS_VERSION = "os_version";

    /**
     * Holds the application context, so this long-lived object keeps no Activity alive.
     */
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * True once a lookup has started in this process; volatile so that the reset made on the
     * background thread is seen by callers.
     */
    private volatile boolean advertisingIdRequested = false;

    @Inject
    public DeviceInfoPrefs(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached id. The first call of each run starts a lookup in the background, which
     * refreshes the id for later requests, or drops it when ad tracking is limited.
     */
    @Override
    public String getDeviceAdvertisingId() {
        // The value is read before the lookup starts, so the very first call on a fresh install
        // returns null.
        String id = prefs.getString(KEY_ADVERTISING_ID, null);
        if (!advertisingIdRequested) {
            advertisingIdRequested = true;
            // A one-off thread: shutdown lets the queued lookup finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(this::fetchAdvertisingId);
            executor.shutdown();
        }
        return id;
    }

    private void fetchAdvertisingId() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A limited-tracking answer removes the cached id rather than keeping the old one.
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                prefs.edit().putString(KEY_ADVERTISING_ID, info.getId()).apply();
            } else {
                prefs.edit().remove(KEY_ADVERTISING_ID).apply();
            }
        } catch (Exception e) {
            // no Play services on this device: the cached id, or else the install id, stands in
            advertisingIdRequested = false;
        }
    }

    @Override
    public String getDeviceAndroidId() {
        // Read from the system on each call; it is not cached in the file.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public synchronized String getDeviceID() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String id = settings.getString(KEY_DEVICE_ID, null);
        // An empty stored value counts as missing and is replaced by a new UUID.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            settings.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @Override
    public String getPushToken() {
        return prefs.getString(KEY_PUSH_TOKEN, null);
    }

    @Override
    public void setPushToken(String token) {
        prefs.edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    @Override
    public synchronized boolean isNewOSVersion() {
        // Defaults to 0, so the first call on a device returns true. For example, a stored 33 on a
        // phone updated to API 34 returns true and stores 34, and the next call returns false.
        int stored = prefs.getInt(KEY_OS_VERSION, 0);
        if (stored == Build.VERSION.SDK_INT) {
            return false;
        }
        prefs.edit().putInt(KEY_OS_VERSION, Build.VERSION.SDK_INT).apply();
        return true;
    }

    @Override
    public void clearCache() {
        advertisingIdRequested = false;
        // The install id in the default preferences is untouched, and removing the OS version
        // makes the next isNewOSVersion call return true.
        prefs.edit()
                .remove(KEY_ADVERTISING_ID)
                .remove(KEY_PUSH_TOKEN)
                .remove(KEY_OS_VERSION)
                .apply();
    }

    /**
     * How many signs of an emulator the build fields show (0 on an ordinary phone).
     */
    public static int emulatorRating() {
        // Six independent checks each add at most one, so the result runs from 0 to 6; for
        // example, a generic fingerprint plus ranchu hardware gives 2.
        int rating = 0;
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) rating++;
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")) rating++;
        if (Build.MANUFACTURER.contains("Genymotion")) rating++;
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) rating++;
        if ("google_sdk".equals(Build.PRODUCT) || Build.PRODUCT.contains("sdk")) rating++;
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) rating++;
        return rating;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
