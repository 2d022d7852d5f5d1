package ng.jiji.app.config;

import android.content.Context;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Settings bound to the signed-in user. ProfileManager clears them on logout.
 */
@Singleton
public class UserPreferences extends BasePrefs {

    private static volatile UserPreferences instance;

    static final String FILE_NAME = "user_preferences";

    private static final String KEY_BEGUN_ADVERT = "begun_advert";
    private static final String KEY_COMPANY_SETTINGS = "company_settings";
    private static final String KEY_KYC_ID_URI = "kyc_captured_id_uri";
    private static final String KEY_KYC_SELFIE_URI = "kyc_captured_selfie_uri";

    @Inject
    public UserPreferences(Context context) {
        super(context, FILE_NAME);
        instance = this;
    }

    /**
     * The app-wide instance, set when the app's object graph creates it.
     */
    public static UserPreferences getInstance() {
        return instance;
    }

    /**
     * JSON of the advert the user started posting and has not published yet.
     */
    public String getBegunAdvert() {
        return restoreString(KEY_BEGUN_ADVERT);
    }

    public void setBegunAdvert(String advertJson) {
        storeOrRemove(KEY_BEGUN_ADVERT, advertJson);
    }

    /**
     * Last loaded company settings as JSON; null clears them.
     */
    public String getCompanySettings() {
        return restoreString(KEY_COMPANY_SETTINGS);
    }

    public void setCompanySettings(String settingsJson) {
        storeOrRemove(KEY_COMPANY_SETTINGS, settingsJson);
    }

    public Uri getKycCapturedIDUri() {
        return restoreUri(KEY_KYC_ID_URI);
    }

    public void setKycCapturedIDUri(Uri uri) {
        storeOrRemove(KEY_KYC_ID_URI, uri == null ? null : uri.toString());
    }

    public Uri getKycCapturedSelfieUri() {
        return restoreUri(KEY_KYC_SELFIE_URI);
    }

    public void setKycCapturedSelfieUri(Uri uri) {
        storeOrRemove(KEY_KYC_SELFIE_URI, uri == null ? null : uri.toString());
    }

    private Uri restoreUri(String key) {
        String value = restoreString(key);
        return value == null ? null : Uri.parse(value);
    }

    private void storeOrRemove(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            storeString(key, value);
        }
    }
}
