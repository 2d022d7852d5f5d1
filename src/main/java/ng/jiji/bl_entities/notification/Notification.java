/*
 * Wraps a notification as an Android Bundle plus a resolved Type, a timestamp and a status. Each
 * constructor fills the bundle from a different source (Bundle, JSON, string map or Parcel). It
 * then either takes the type as given or resolves it with parseType, which classifies by the
 * action extra and then by the link's path, and records the ordinal under "type". toJSON and the
 * JSON constructor round-trip timestamp, status and type ordinal. A Parcel carries only the
 * bundle, so dbId and status come back as 0 after unparcelling.
 */
package ng.jiji.bl_entities.notification;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Notification implements Parcelable {

    /**
     * Keys shared by the bundle and the JSON form; "type" holds a Type ordinal, and notify_time
     * defaults to System.currentTimeMillis(), so it is read as epoch milliseconds.
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_NOTIFIED = "notify_time";
    private static final String PARAM_STATUS = "status";

    /**
     * Extra keys carried in the info bundle; of these, this class itself reads only ACTION, which
     * parseType maps to a Type.
     */
    public static final class EXTRAS {
        public static final String ACTION = "action";
        public static final String CONTENT = "content";
        public static final String PREVIEW_CONTENT = "preview_content";
        public static final String OPEN_CONTENT = "open_content";
        public static final String PRIORITY = "notification_priority";
        public static final String MAX_APP_VERSION = "max_app_version";
        public static final String MIN_APP_VERSION = "min_app_version";
        public static final String MIN_DELAY_MINUTES = "min_delay_minutes";
        public static final String MAX_DELAY_MINUTES = "max_delay_minutes";
        public static final String ONCE_PER_DAY = "once_per_day";
        public static final String SYNC_WITH_OFFLINE = "sync_with_offline";
        public static final String DB_ID = "notification_id";
    }

    public static final class CONTENT_STYLE {
        public static final String PRICE_DROP_AD = "price_drop_ad";
    }

    /**
     * Values of the action extra; parseType maps BOOST_ACTIVATED, TOP_ACTIVATED, OPEN_LINK and
     * DYNAMIC_LIST to their own types and every other value to INFORMATION.
     */
    public static final class ACTION {
        public static final String NEW_MESSAGES = "messages";
        public static final String NEW_FOLLOWERS = "new_followers";
        public static final String FOLLOWED_USERS_NEW_ADS = "followed_new_advert_hourly";
        public static final String BEST_FOLLOWED_USER_NEW_ADS = "followed_recommended_advert";
        public static final String NEW_USER_SEARCHES_RESULTS = "new_adverts_on_user_searches";
        public static final String NEW_FEEDBACK = "new_feedback";
        public static final String BOOST_ACTIVATED = "boost_activated";
        public static final String TOP_ACTIVATED = "top_activated";
        public static final String CV_TO_MY_ADS = "cv_to_my_ads";
        public static final String DYNAMIC_LIST = "dynamic_list";
        public static final String OPEN_LINK = "open_link";
        public static final String CHECK_UNPUBLISHED_ADS = "check_unpublished_ads";
        public static final String VIEWED_AD_OR_FAV_REMOVED = "viewed_or_fav_advert_closed";
        public static final String NEW_AD_FOLLOWER = "new_ad_follower";
        public static final String AUCTION_DAILY_ALERT = "auction_daily_alert";
        public static final String PROMO_TOP_CTR_AD = "promo_top_ctr_ad";
    }

    public static final class PUSH {
        public static final int REMARKETING = 15;
        public static final int RECOMMENDATION_INACTIVE = 57;
        public static final int RECOMMENDATION = 17;
        public static final int DISCOUNT = 19;
        public static final int FOLLOWERS_UPDATES = 21;
    }

    public static final class STYLE {
        public static final String ADVERT = "advert";
        public static final String SLIDER = "slider";
    }

    public enum Priority {
        HIGH, MAX
    }

    /**
     * Ordinals, not names, are stored in the bundle, the JSON form and the Parcel, so reordering
     * or inserting constants changes what saved values decode to; ordinal 0 (INFORMATION) is also
     * what getType reports when no type is set.
     */
    public enum Type {
        INFORMATION,
        BOOST,
        TOP,
        MY_ADS,
        RECOMMENDED_ADS,
        JOB_CV,
        CHAT,
        DATE,
        DYNAMIC,
        DAILY_MASS_PUSH,
        JOB_CANDIDATE_APPLIED,
        BANNER,
        CV_REVIEWED,
        FOLLOWERS,
        FOLLOWED_USER_NEW_ADS,
        SEARCH_RESULTS,
        NEW_AD_FOLLOWER,
        NEW_FEEDBACK
    }


    public int dbId;
    public Bundle info;
    public Type type;
    public long notified = 0L;
    /**
     * Only the JSON constructor and setStatus change this; it is not carried through a Parcel.
     */
    public int status = 0;

    /**
     * Keeps the given type without running parseType and without writing it into the bundle, so an
     * unparcelled copy re-derives the type unless the bundle already holds a "type" key. A null
     * bundle leaves notified at 0.
     */
    public Notification(Bundle info, Type type) {
        this.info = info;
        this.type = type;
        if (info != null) {
            notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
        }
    }

    /**
     * Restores what toJSON produced: an explicit type wins, else the stored ordinal is used if it
     * lies within Type's range (2 gives TOP, 40 is ignored), else parseType classifies from the
     * bundle.
     */
    public Notification(JSONObject data, Type type) {
        info = JSON.bundleFromJSON(data);
        notified = data.optLong(PARAM_NOTIFIED, System.currentTimeMillis());
        status = data.optInt(PARAM_STATUS, 0);

        if (type == null) {
            int t = data.optInt(PARAM_TYPE, -1);
            if (t >= 0 && t < Type.values().length) {
                type = Type.values()[t];
            }
        }

        if (info != null && type == null) {
            parseType();
        } else {
            this.type = type;
            info.putInt("type", type.ordinal());
        }
    }


    /**
     * A null bundle leaves type null and notified at 0; otherwise parseType always decides the
     * type and overwrites any "type" key already in the bundle.
     */
    public Notification(Bundle info) {
        this.info = info;
        if (this.info != null) {
            notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
            parseType();
        }
    }

    /**
     * Every value is stored as a String, and the given type is recorded as its ordinal under
     * "type".
     */
    public Notification(Map<String, String> data, Type type) {
        this.type = type;
        this.info = new Bundle();
        for (Map.Entry<String, String> v : data.entrySet()) {
            info.putString(v.getKey(), v.getValue());
        }
        info.putInt("type", type.ordinal());
        this.notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
    }

    public Notification(Map<String, String> data) {
        this.info = new Bundle();
        for (Map.Entry<String, String> v : data.entrySet()) {
            info.putString(v.getKey(), v.getValue());
        }
        this.notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
        parseType();
    }

    /**
     * Classifies in two passes, first by the action extra, then, only if that gave INFORMATION, by
     * the link URL; a missing or null action yields INFORMATION, and the result always ends up in
     * both the field and the bundle.
     */
    private void parseType() {
        if (info.containsKey(EXTRAS.ACTION)) {
            String action = info.getString(EXTRAS.ACTION);
            if (action != null) {
                switch (action) {
                    case ACTION.BOOST_ACTIVATED:
                        this.type = Type.BOOST;
                        break;
                    case ACTION.TOP_ACTIVATED:
                        this.type = Type.TOP;
                        break;
                    case ACTION.OPEN_LINK:
                    case ACTION.DYNAMIC_LIST:
                        this.type = Type.DYNAMIC;
                        break;
                    default:
                        this.type = Type.INFORMATION;
                        break;
                }
            } else {
                this.type = Type.INFORMATION;
            }
        } else {
            this.type = Type.INFORMATION;
        }

        if (this.type == Type.INFORMATION) {
            // Links carrying open_in_app, or pointing at the one host checked below, stay
            // INFORMATION; otherwise the first matching path prefix decides, so the order of the
            // checks matters.
            if (info.containsKey("link")) {
                // derive a more specific type from the link path
                try {
                    Uri uri = Uri.parse(info.getString("link"));
                    if (uri.getQueryParameter("open_in_app") != null || uri.getHost().equals("blog.market.example")) {
                        this.type = Type.INFORMATION;
                    } else {
                        String path = uri.getPath();
                        if (path.startsWith("/hotdeals")) {
                            // Nested inside the /hotdeals branch, so a path under /hotdeals/47
                            // becomes JOB_CV while one such as /hotdeals/12 becomes
                            // RECOMMENDED_ADS.
                            if (path.startsWith("/hotdeals/47")) {
                                this.type = Type.JOB_CV;
                            } else {
                                this.type = Type.RECOMMENDED_ADS;
                            }
                        } else if (path.startsWith("/cat")) {
                            this.type = Type.RECOMMENDED_ADS;
                        } else if (path.startsWith("/dynamic_list")) {
                            this.type = Type.DYNAMIC;
                        } else if (path.startsWith("/create_cv")) {
                            this.type = Type.JOB_CV;
                        } else if (path.startsWith("/add-free-ad") || path.startsWith("/postad") || path.startsWith("/post-ad") || path.startsWith("/post_ad")) {
                            this.type = Type.RECOMMENDED_ADS;
                        } else if (path.startsWith("/profile-adverts")) {
                            this.type = Type.MY_ADS;
                        } else if (path.startsWith("/profile-messages")) {
                            this.type = Type.CHAT;
                        } else if (path.startsWith("/sc/premium-services")) {
                            this.type = Type.BOOST;
                        } else if (path.startsWith("/sc/top-services")) {
                            this.type = Type.TOP;
                        } else if (path.startsWith("/search")) {
                            this.type = Type.RECOMMENDED_ADS;
                        } else if (path.endsWith(".html") && path.contains("-")) {
                            long aid = Long.parseLong(path.substring(path.lastIndexOf("-") + 1, path.lastIndexOf(".html")));
                            if (aid > 0) {
                                this.type = Type.RECOMMENDED_ADS;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        info.putInt(PARAM_TYPE, this.type.ordinal());
    }

    /**
     * Returns 0, the INFORMATION ordinal, while type is still null, as after a null bundle.
     */
    public int getType() {
        return this.type == null ? 0 : this.type.ordinal();
    }

    @Override public int describeContents() { return 0; }

    /**
     * Rebuilds from the bundle alone: a stored ordinal is used if it indexes Type, and an
     * out-of-range value throws and falls back to parseType. A null bundle returns early, leaving
     * type null and notified at 0.
     */
    private Notification(android.os.Parcel parcel) {
        info = parcel.readBundle(getClass().getClassLoader());
        if (info == null) {
            return;
        }
        if (info.containsKey(PARAM_TYPE)) {
            try {
                type = Type.values()[info.getInt(PARAM_TYPE, 0)];
            } catch (Exception ex) {
                parseType();
            }
        } else {
            parseType();
        }
        notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
    }

    /**
     * Only the bundle is written, and type travels inside it when a constructor or parseType put
     * it there.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeBundle(info);
    }

    public JSONObject infoAsJSON() {
        return JSON.bundleToJSON(info);
    }

    /**
     * Adds timestamp, status and type ordinal on top of the bundle contents for the JSON
     * constructor to restore; a failure, including a null type, is printed and the partly filled
     * object is still returned.
     */
    public JSONObject toJSON() {
        JSONObject data = infoAsJSON();
        try {
            data.put(PARAM_NOTIFIED, this.notified);
            data.put(PARAM_STATUS, this.status);
            data.put(PARAM_TYPE, this.type.ordinal());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static final Parcelable.Creator<Notification>
            CREATOR = new Parcelable.Creator<Notification>() {

        @Override public Notification createFromParcel(android.os.Parcel source) {
            return new Notification(source);
        }

        @Override public Notification[] newArray(int size) {
            return new Notification[size];
        }

    };

}
