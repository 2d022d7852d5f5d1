package ng.jiji.app.config.identity;

/**
 * Identifiers of this device and app install that requests and analytics carry.
 */
public interface IDeviceIDProvider {

    /**
     * The Google advertising id, or null while unknown or when the user limited ad tracking.
     */
    String getDeviceAdvertisingId();

    String getDeviceAndroidId();

    /**
     * A random id made once per install.
     */
    String getDeviceID();

    /**
     * The push (FCM) registration token, or null before the first registration.
     */
    String getPushToken();

    /**
     * True once after the Android version changed since the last check (and on the first run).
     */
    boolean isNewOSVersion();

    /**
     * Forgets the cached advertising id and push token, so they are fetched again.
     */
    void clearCache();
}
