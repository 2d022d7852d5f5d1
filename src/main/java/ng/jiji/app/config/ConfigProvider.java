package ng.jiji.app.config;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONObject;

/**
 * Keeps the remote app config up to date. Every response carries the server's config hash in
 * X-Config; when it differs from the stored one, the config is downloaded again.
 */
@Singleton
public class ConfigProvider {

    private final Context context;
    private final ConfigPrefs prefs;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Inject
    public ConfigProvider(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = new ConfigPrefs(this.context);
    }

    public ConfigPrefs getPrefs() {
        return prefs;
    }

    /**
     * The country name the config gives, or the bundled one before any config was loaded.
     */
    public String getCountry() {
        String country = prefs.getCountryName();
        return country == null || country.isEmpty() ? context.getString(R.string.country_name) : country;
    }

    /**
     * Downloads the config and stores it with its hash. {@code knownHash} (may be null) is sent so
     * the server can answer "not modified" with an ok status and no config.
     */
    public Runnable createUpdateTask(String knownHash) {
        return () -> {
            NetworkResponse<JSONObject> response = JijiApp.app().getApi().config(knownHash);
            JSONObject body = response.getResult();
            if (!response.isSuccess() || body == null) {
                return;
            }
            JSONObject config = body.optJSONObject("config");
            String hash = body.optString("hash", null);
            if (config != null && hash != null) {
                prefs.save(config, hash);
            }
        };
    }

    /**
     * Called with the X-Config header of a response: a new hash starts a download in the
     * background.
     */
    public void update(String serverHash) {
        if (serverHash == null || serverHash.isEmpty() || serverHash.equals(prefs.getConfigHash())) {
            return;
        }
        executor.execute(createUpdateTask(prefs.getConfigHash()));
    }
}
