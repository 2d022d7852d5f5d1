package ng.jiji.app.config;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.promo.PromoBanner;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote app config (country, currency, support contacts, app versions, texts) as the server
 * last sent it, with the hash that names that version. Values the server did not send read as
 * their defaults.
 */
public class ConfigPrefs extends BasePrefs {

    static final String FILE_NAME = "config";
    static final String KEY_CONFIG = "config";
    static final String KEY_CONFIG_HASH = "config_hash";

    private JSONObject config;

    public ConfigPrefs(Context context) {
        super(context, FILE_NAME);
    }

    synchronized JSONObject config() {
        if (config == null) {
            try {
                config = new JSONObject(prefs.getString(KEY_CONFIG, "{}"));
            } catch (Exception e) {
                e.printStackTrace();
                config = new JSONObject();
            }
        }
        return config;
    }

    /**
     * Replaces the stored config and its hash.
     */
    synchronized void save(JSONObject newConfig, String hash) {
        config = newConfig;
        edit().putString(KEY_CONFIG, newConfig.toString())
                .putString(KEY_CONFIG_HASH, hash)
                .apply();
    }

    /**
     * null until a config has been loaded.
     */
    public String getConfigHash() {
        return restoreString(KEY_CONFIG_HASH);
    }

    public String getString(String key, String defaultValue) {
        JSONObject c = config();
        return c.isNull(key) ? defaultValue : c.optString(key, defaultValue);
    }

    private String optString(String key) {
        return getString(key, null);
    }

    public int getAppUnsupportedVersion() {
        return config().optInt("app_unsupported_version", 0);
    }

    public int getLatestAvailableAppVersion() {
        return config().optInt("latest_available_app_version", 0);
    }

    public String getLatestAvailableVersionName() {
        return optString("latest_available_version_name");
    }

    public String getLatestVersionUpdateFeatures() {
        return optString("latest_version_update_features");
    }

    /**
     * Hosts to try when the API host cannot be reached, in order, e.g. "https://api2.example.com",
     * as the text of a JSON array (null when the config has none).
     */
    public String getBackupAPIs() {
        return optString("backup_apis");
    }

    public String getBuyBoostButtonText() {
        return optString("buy_boost_button_text");
    }

    public String getBuyTopButtonText() {
        return optString("buy_top_button_text");
    }

    public String getPayOnlineButtonTitle(String defaultTitle) {
        return getString("pay_online_button_title", defaultTitle);
    }

    public String getCountryName() {
        return optString("country_name");
    }

    public String getCountryCode() {
        return optString("country_code");
    }

    /**
     * A time zone id such as "Africa/Lagos".
     */
    public String getCountryTimeZone() {
        return optString("country_time_zone");
    }

    public String getCurrencyAbbr() {
        return optString("currency_abbr");
    }

    public String getCurrencySymbol() {
        return optString("currency_symbol");
    }

    public JSONObject getInviteFriendsData() {
        return config().optJSONObject("invite_friends");
    }

    /**
     * How listings are sorted ("listing_params": the sort and period parameter names and the
     * sort orders offered, each {"slug", "title"}); names the server does not send are null.
     */
    public AdsListingSortParams getListingParams() {
        JSONObject params = config().optJSONObject("listing_params");
        if (params == null) {
            params = new JSONObject();
        }
        List<SortOrder> orders = new ArrayList<>();
        JSONArray array = params.optJSONArray("sort_orders");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject order = array.optJSONObject(i);
                if (order != null && order.optString("slug", null) != null) {
                    orders.add(new SortOrder(order.optString("slug"), order.optString("title", order.optString("slug"))));
                }
            }
        }
        return new AdsListingSortParams(
                params.isNull("sort_param_name") ? null : params.optString("sort_param_name"),
                params.isNull("period_param_name") ? null : params.optString("period_param_name"),
                orders);
    }

    public int getListingPreloadTriggerCount(int defaultCount) {
        return config().optInt("listing_preload_trigger_count", defaultCount);
    }

    /**
     * Regular expression that finds phone numbers in advert texts.
     */
    public String getPhoneNumberSearchRegexp() {
        return optString("phone_number_search_regexp");
    }

    /**
     * The replaceAll replacement for the numbers found, as a link when highlighted.
     */
    public String getPhoneNumberReplaceTemplate(boolean highlighted) {
        return highlighted
                ? getString("phone_number_replace_template_highlighted", "$0")
                : getString("phone_number_replace_template", "$0");
    }

    /**
     * Regular expression a phone number typed by the user must match.
     */
    public String getPhoneRegex() {
        return optString("phone_regex");
    }

    /**
     * Support chat channels (type, title, link); empty when there are none.
     */
    public JSONArray getSupportChats() {
        JSONArray chats = config().optJSONArray("support_chats");
        return chats == null ? new JSONArray() : chats;
    }

    /**
     * The promo banner the config holds under this key (image_url, deeplink, max_height), or null.
     */
    public PromoBanner getPromoBanner(Context context, String key) {
        JSONObject banner = config().optJSONObject(key);
        return banner == null ? null : new PromoBanner(banner);
    }

    public String getSupportEmail() {
        return optString("support_email");
    }

    public boolean isPremiumServicesEnabled() {
        return config().optBoolean("premium_services_enabled", false);
    }

    public String getTermsAndConditionsWebLink() {
        return optString("terms_and_conditions_web_link");
    }

    public String getPrivacyPolicyWebLink() {
        return optString("privacy_policy_web_link");
    }

    /**
     * JPEG quality (1..100) photos are compressed to before upload.
     */
    public int getUploadQuality() {
        return config().optInt("upload_quality", 100);
    }
}
