package ng.jiji.app.config;

import java.util.EnumMap;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.pages.profile.profile.ProfileFeedbackKind;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;

import org.json.JSONObject;

/**
 * The profile data of AdPrefs read without a Context, for the newer screens.
 */
public class AdPrefsNew {

    private static final String KEY_PROFILE_FEEDBACK_COUNTS = "profile_feedback_counts";

    private AdPrefsNew() {
    }

    public static JSONObject getProfileParams() {
        return AdPrefs.getProfileParams(JijiApp.app());
    }

    /**
     * null when no profile data is stored.
     */
    public static ProfileScopesData getProfileScopesData() {
        JSONObject params = getProfileParams();
        return params == null ? null : new ProfileScopesData.Parser().parse(params);
    }

    /**
     * Feedback per kind as the user last saw it; kinds never seen are absent.
     */
    public static Map<ProfileFeedbackKind, Integer> getProfileFeedbackCounts() {
        Map<ProfileFeedbackKind, Integer> result = new EnumMap<>(ProfileFeedbackKind.class);
        JSONObject counts = AdPrefs.getJSONObject(JijiApp.app(), KEY_PROFILE_FEEDBACK_COUNTS);
        if (counts != null) {
            for (ProfileFeedbackKind kind : ProfileFeedbackKind.values()) {
                if (counts.has(kind.getSlug())) {
                    result.put(kind, counts.optInt(kind.getSlug()));
                }
            }
        }
        return result;
    }
}
