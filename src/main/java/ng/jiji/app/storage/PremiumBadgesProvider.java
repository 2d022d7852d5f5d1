package ng.jiji.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.os.Handler;
import android.os.Looper;

import ng.jiji.app.JijiApp;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.badge.PremiumBadges;
import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The display parameters of the premium badges (colours and labels by badge slug), downloaded
 * from the server, kept for a day in the "premium_badges" preferences and in memory.
 */
@Singleton
public class PremiumBadgesProvider {

    static final String PREFS = "premium_badges";
    static final String KEY_DATA = "badges";
    static final String KEY_TIME = "updated_at";
    static final long LIFETIME_MS = TimeUnit.DAYS.toMillis(1);

    public interface Callback {
        void onLoaded(PremiumBadges badges);
    }

    private final SharedPreferences prefs;
    private final GsonProvider gsonProvider;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Map<String, PremiumBadgeParams> params;

    @Inject
    public PremiumBadgesProvider(Context context, GsonProvider gsonProvider) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.gsonProvider = gsonProvider;
    }

    /**
     * Whether badges are stored and less than a day old.
     */
    public boolean isBadgesCacheValid() {
        long time = prefs.getLong(KEY_TIME, 0);
        long now = System.currentTimeMillis();
        return prefs.contains(KEY_DATA) && time > 0 && time <= now && now - time < LIFETIME_MS;
    }

    /**
     * Downloads the badges unless the stored ones are valid; runs on the calling (background)
     * thread.
     */
    public synchronized void ensureBadgeValuesReady() {
        if (isBadgesCacheValid()) return;
        try {
            NetworkResponse<JSONObject> response = JijiApp.app().getApi().premiumBadges();
            if (response.isSuccess() && response.getResult() != null) {
                JSONArray badges = response.getResult().optJSONArray("badges");
                if (badges != null) {
                    prefs.edit().putString(KEY_DATA, badges.toString())
                            .putLong(KEY_TIME, System.currentTimeMillis())
                            .apply();
                    params = parse(badges);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, PremiumBadgeParams> parse(JSONArray badges) {
        Map<String, PremiumBadgeParams> map = new HashMap<>();
        for (int i = 0; i < badges.length(); i++) {
            JSONObject o = badges.optJSONObject(i);
            if (o == null) continue;
            PremiumBadgeParams p = new PremiumBadgeParams(o);
            if (p.getSlug() != null && !p.getSlug().isEmpty()) map.put(p.getSlug(), p);
        }
        return map;
    }

    /**
     * The stored badges (possibly expired), read once into memory.
     */
    private Map<String, PremiumBadgeParams> stored() {
        Map<String, PremiumBadgeParams> p = params;
        if (p == null) {
            try {
                p = parse(new JSONArray(prefs.getString(KEY_DATA, "[]")));
            } catch (Exception e) {
                e.printStackTrace();
                p = new HashMap<>();
            }
            params = p;
        }
        return p;
    }

    /**
     * Gives the badges on the main thread, downloading them first when the stored ones are not
     * valid (the stored or an empty set when the download fails).
     */
    public void loadPremiumBadgeParams(Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            ensureBadgeValuesReady();
            PremiumBadges badges = new PremiumBadges(stored());
            handler.post(() -> callback.onLoaded(badges));
        });
    }

    /**
     * Sets the display parameters of the advert's badge on it (none when it has no badge or the
     * slug is unknown).
     */
    public void providePremiumBadgeParams(AdItem ad) {
        if (ad == null) return;
        Badge badge = ad.getBadge();
        if (badge == null || badge.getSlug() == null) return;
        PremiumBadgeParams p = stored().get(badge.getSlug());
        if (p != null) ad.setBadgeParams(p);
    }
}
