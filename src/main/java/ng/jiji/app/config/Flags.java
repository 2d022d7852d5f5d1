package ng.jiji.app.config;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

import org.json.JSONArray;

/**
 * Feature flags (experiments) the server turns on per device through the X-Flags-V2 header. The
 * stored value is a hash followed by a JSON array of active flag names.
 */
public class Flags {

    private static final String FLAG_AUCTION = "app_car_auction";
    private static final String FLAG_NEW_LOGIN_FLOW = "app_new_login_flow";
    private static final String FLAG_PERSONAL_RECOMMENDATIONS = "app_9056";

    private static final Set<String> loggedInteractions = new HashSet<>();

    private Flags() {
    }

    /**
     * Active flag names parsed from a stored X-Flags-V2 value; an absent or malformed list gives
     * none.
     */
    static Set<String> parseActiveFlags(String xFlags) {
        Set<String> result = new HashSet<>();
        if (xFlags == null) {
            return result;
        }
        int listStart = xFlags.indexOf('[');
        if (listStart < 0) {
            return result;
        }
        try {
            JSONArray names = new JSONArray(xFlags.substring(listStart));
            for (int i = 0; i < names.length(); i++) {
                result.add(names.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isActive(String flag) {
        return parseActiveFlags(JijiApp.app().getCookieStore().getXFlags()).contains(flag);
    }

    public static boolean isAuctionEnabled() {
        return isActive(FLAG_AUCTION);
    }

    public static boolean isNewLoginFlow() {
        return isActive(FLAG_NEW_LOGIN_FLOW);
    }

    public static boolean isPersonalRecommendationsEnabled() {
        return isActive(FLAG_PERSONAL_RECOMMENDATIONS);
    }

    /**
     * Reports that the user reached a screen part the flag controls, once per flag and process,
     * with the group the device is in.
     */
    public static void logInteraction(String flag) {
        synchronized (loggedInteractions) {
            if (!loggedInteractions.add(flag)) {
                return;
            }
        }
        JijiApp.app().getEventsManager().log(
                new Event.SimpleTagEvent("x_flags", flag, isActive(flag) ? "on" : "off"));
    }
}
