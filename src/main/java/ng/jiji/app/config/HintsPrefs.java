package ng.jiji.app.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.presentation.AppHint;

/**
 * Which onboarding hints the user has seen, what the server knows about this device and which
 * kind of user it belongs to. Each hint is shown once, at most one per page.
 */
@Singleton
public class HintsPrefs extends BasePrefs {

    public enum JijiDeviceProfile {
        UNKNOWN, NEW_DEVICE, OLD_DEVICE
    }

    public enum UserAppUsageType {
        UNKNOWN, BUYER, SELLER, BUYER_AND_SELLER
    }

    static final String FILE_NAME = "hints";
    private static final String KEY_DEVICE_PROFILE = "device_profile";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_SHOWN_COUNT = "shown_count";
    private static final String KEY_TOP_PROMO_ON_RENEW_TIME = "top_promo_on_renew_time";
    private static final String HINT_PREFIX = "hint_";

    private static final long TOP_PROMO_ON_RENEW_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private volatile boolean hintsEnabled = true;
    private volatile boolean hintShownOnPage = false;

    @Inject
    public HintsPrefs(Context context) {
        super(context, FILE_NAME);
    }

    public JijiDeviceProfile getDeviceProfile() {
        return parse(JijiDeviceProfile.class, restoreString(KEY_DEVICE_PROFILE), JijiDeviceProfile.UNKNOWN);
    }

    public void setDeviceProfile(JijiDeviceProfile profile) {
        storeString(KEY_DEVICE_PROFILE, profile.name());
    }

    public UserAppUsageType getUserType() {
        return parse(UserAppUsageType.class, restoreString(KEY_USER_TYPE), UserAppUsageType.UNKNOWN);
    }

    public void setUserType(UserAppUsageType type) {
        storeString(KEY_USER_TYPE, type.name());
    }

    /**
     * Turns all hints off (e.g. while another onboarding dialog is on screen) or back on.
     */
    public void enableHints(boolean enabled) {
        hintsEnabled = enabled;
    }

    /**
     * A new page was opened: it may show one hint again.
     */
    public void newPage() {
        hintShownOnPage = false;
    }

    /**
     * Triggered hints (type bit 8) are shown whenever their trigger happens, until seen once. The
     * others are onboarding: only on a device the server does not know as old, only the hints for
     * the chosen kind of user, secondary ones only after a first hint was seen, one per page.
     */
    public boolean shouldShowHint(AppHint hint) {
        if (!hintsEnabled || isHintShown(hint)) {
            return false;
        }
        if (hint.isTriggered()) {
            return true;
        }
        if (hintShownOnPage || getDeviceProfile() == JijiDeviceProfile.OLD_DEVICE) {
            return false;
        }
        if (hint.isSecondary() && restoreInteger(KEY_SHOWN_COUNT, 0) == 0) {
            return false;
        }
        switch (getUserType()) {
            case BUYER:
                return hint.isForBuyer();
            case SELLER:
                return hint.isForSeller();
            default:
                return true;
        }
    }

    public void setHintShown(AppHint hint) {
        hintShownOnPage = true;
        if (!isHintShown(hint)) {
            edit().putBoolean(HINT_PREFIX + hint.name(), true)
                    .putInt(KEY_SHOWN_COUNT, restoreInteger(KEY_SHOWN_COUNT, 0) + 1)
                    .apply();
        }
    }

    /**
     * The top-ad offer after a renewal is made at most once a day; a true answer starts the next
     * day.
     */
    public boolean shouldShowTopPromoOnRenew() {
        long now = System.currentTimeMillis();
        if (now - restoreLong(KEY_TOP_PROMO_ON_RENEW_TIME, 0L) < TOP_PROMO_ON_RENEW_INTERVAL) {
            return false;
        }
        storeLong(KEY_TOP_PROMO_ON_RENEW_TIME, now);
        return true;
    }

    private boolean isHintShown(AppHint hint) {
        return !hint.isUnlimited() && restoreBoolean(HINT_PREFIX + hint.name());
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String name, E defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
