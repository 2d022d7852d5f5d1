package ng.jiji.app.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import ng.jiji.app.JijiApp;
import ng.jiji.utils.interfaces.Status;

/**
 * The push (FCM) registration of the device: the token is fetched from Firebase, kept in the
 * "fcm" preferences and in the device info, and sent to the server once per token.
 */
public final class UtilGCM {

    private static final String PREFS = "fcm";
    private static final String KEY_TOKEN = "registration_id";
    private static final String KEY_SENT_TOKEN = "sent_registration_id";

    private static volatile boolean registering = false;

    private UtilGCM() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored token, or null before the first registration.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static boolean ensureFCMRegisteredAndSentToBackend() {
        return ensureFCMRegisteredAndSentToBackend(JijiApp.app());
    }

    /**
     * True when a token is stored and the server has it. Otherwise starts (once at a time) the
     * registration: fetch the token, store it, send it; and returns false.
     */
    public static boolean ensureFCMRegisteredAndSentToBackend(Context context) {
        final Context appContext = context.getApplicationContext();
        String token = getRegistrationId(appContext);
        if (token != null && token.equals(prefs(appContext).getString(KEY_SENT_TOKEN, null))) {
            return true;
        }
        if (registering) {
            return false;
        }
        registering = true;
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(newToken -> onNewToken(appContext, newToken))
                    .addOnFailureListener(e -> {
                        registering = false;
                        e.printStackTrace();
                    });
        } catch (Exception e) {
            registering = false;
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores a token (a fresh one from Firebase) and sends it to the server unless it has it.
     */
    public static void onNewToken(Context context, String token) {
        final Context appContext = context.getApplicationContext();
        if (token == null || token.isEmpty()) {
            registering = false;
            return;
        }
        prefs(appContext).edit().putString(KEY_TOKEN, token).apply();
        try {
            JijiApp.app().getDeviceDataProvider().setPushToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (token.equals(prefs(appContext).getString(KEY_SENT_TOKEN, null))) {
            registering = false;
            return;
        }
        String installId = null;
        try {
            installId = JijiApp.app().getDeviceIDProvider().getDeviceID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JijiApp.app().getApi().registerPushToken(token, installId, (result, status) -> {
            registering = false;
            if (status == Status.S_OK) {
                prefs(appContext).edit().putString(KEY_SENT_TOKEN, token).apply();
            }
        });
    }

    /**
     * Forgets the token (logout): the stored one, the one the server had, and Firebase's, so the
     * next registration gets a new token.
     */
    public static void dropRegistrationId() {
        Context appContext = JijiApp.app();
        prefs(appContext).edit().remove(KEY_TOKEN).remove(KEY_SENT_TOKEN).apply();
        try {
            JijiApp.app().getDeviceDataProvider().setPushToken(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether Google Play services are missing or outdated in a way the user can fix.
     */
    public static boolean shouldResolvePlayServicesErrors(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(context);
        return code != ConnectionResult.SUCCESS && availability.isUserResolvableError(code);
    }

    /**
     * Shows Google's dialog that lets the user fix Play services (install, update or enable).
     */
    public static void resolvePlayServicesErrors(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        if (code != ConnectionResult.SUCCESS && availability.isUserResolvableError(code)) {
            availability.getErrorDialog(activity, code, 9000).show();
        }
    }
}
