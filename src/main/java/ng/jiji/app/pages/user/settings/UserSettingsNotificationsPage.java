/*
 * Shows one switch per notification kind and keeps each switch's state in shared preferences under
 * the switch's tag, defaulting to on. A toggle writes the preference, posts that single key and
 * value to the server, and rewrites one letter of currentSetup. On pause, an analytics event
 * carries both the current and the initial setup strings if they differ. Each setup string spells
 * each kind as one letter in NOTIFICATION_TYPES order, uppercase when on.
 */
package ng.jiji.app.pages.user.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSettingsNotificationsPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

    /**
     * This order fixes each kind's character position in the setup strings, because
     * onCheckedChanged finds the position with indexOf on this list.
     */
    private static final List<NotificationType> NOTIFICATION_TYPES = Lists.newArrayList(
            NotificationType.RECOMMENDATIONS,
            NotificationType.MESSAGES,
            NotificationType.MY_ADS,
            NotificationType.PREMIUM_SERVICES,
            NotificationType.JOBS,
            NotificationType.DISCOUNTS
    );

    View mLayout;
    /**
     * Snapshot taken at view creation; for example, with all kinds on except JOBS it reads
     * "ABCDeF".
     */
    String initialSetup;
    String currentSetup;

    public UserSettingsNotificationsPage() {
        layout = R.layout.fragment_manage_notifications;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.back);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.mLayout = view;

        SharedPreferences prefs = callbacks.getSharedPreferences();

        initialSetup = "";

        // One letter is appended per switch found, so positions line up with NOTIFICATION_TYPES
        // indices only when all six switches are in the layout.
        for (NotificationType type : NOTIFICATION_TYPES) {
            int resID = getViewIDForNotificationType(type);
            SwitchCompat check = view.findViewById(resID);
            if (check != null) {
                String tag = (String) check.getTag();
                // A key never written reads as true, so untouched kinds start on.
                boolean checked = prefs.getBoolean(tag, true);
                check.setChecked(checked);
                initialSetup += getIDForNotificationType(type, checked);
                // The listener is attached after setChecked, so restoring the saved state neither
                // writes preferences nor posts to the server.
                check.setOnCheckedChangeListener(this);
            }
        }

        // Both strings start equal, so nothing is logged unless a switch changes.
        currentSetup = new String(initialSetup);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Turning a switch off and back on restores the same string, so no event is sent.
            if (currentSetup != null && initialSetup != null && !initialSetup.equals(currentSetup)) {
                JijiApp.app().getEventsManager().log(new Event.PushSettingsChanged(currentSetup, initialSetup));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton switch_, final boolean isOn) {

        try {

            // the switch state is saved to preferences and mirrored in currentSetup,
            // which is reported to analytics on pause

            final SharedPreferences prefs = callbacks.getSharedPreferences();

            // The tag serves as both the preference key and the server key. A switch without a tag
            // throws here, and the catch skips the whole update.
            String key = switch_.getTag().toString();

            prefs.edit()
                    .putBoolean(key, isOn)
                    .apply();
            // the server keeps the kind's switch too, for the notifications it sends
            JijiApp.app().getApi().postRemoteNotificationsSettings(new JSONObject().put("settings", new JSONArray()
                    .put(new JSONObject().put("key", key).put("value", isOn))), (raw, headers) -> raw, response -> { });

            // An unknown view id or a kind missing from the list leaves currentSetup unchanged,
            // though the preference and server post have already been made.
            final NotificationType notificationType = getNotificationTypeForViewID(switch_.getId());

            if (notificationType == null) {
                return;
            }

            final int idx = NOTIFICATION_TYPES.indexOf(notificationType);

            if (idx < 0) {
                return;
            }

            final StringBuilder buffer = new StringBuilder(currentSetup);

            // For example, turning JOBS off gives idx 4 and 'e', so "ABCDEF" becomes "ABCDeF". If
            // currentSetup is shorter than idx + 1, this throws and the catch logs it.
            buffer.setCharAt(idx, getIDForNotificationType(notificationType, isOn));

            currentSetup = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private enum NotificationType {
        RECOMMENDATIONS,
        MESSAGES,
        MY_ADS,
        PREMIUM_SERVICES,
        JOBS,
        DISCOUNTS
    }

    private int getViewIDForNotificationType(NotificationType type) {
        switch (type) {
            case RECOMMENDATIONS:
                return R.id.notify_recommendations;

            case MESSAGES:
                return R.id.notify_chat;

            case MY_ADS:
                return R.id.notify_myads;

            case PREMIUM_SERVICES:
                return R.id.notify_package;

            case JOBS:
                return R.id.notify_jobs;

            case DISCOUNTS:
                return R.id.notify_discounts;
        }
        return 0;
    }

    /**
     * Inverse of getViewIDForNotificationType; any other id gives null.
     */
    private NotificationType getNotificationTypeForViewID(int viewId) {
        if (viewId == R.id.notify_recommendations) {
            return NotificationType.RECOMMENDATIONS;
        }
        if (viewId == R.id.notify_chat) {
            return NotificationType.MESSAGES;
        }
        if (viewId == R.id.notify_myads) {
            return NotificationType.MY_ADS;
        }
        if (viewId == R.id.notify_package) {
            return NotificationType.PREMIUM_SERVICES;
        }
        if (viewId == R.id.notify_jobs) {
            return NotificationType.JOBS;
        }

        if (viewId == R.id.notify_discounts) {
            return NotificationType.DISCOUNTS;
        }

        return null;
    }

    /**
     * Letters a to f follow the enum order; every current constant has a case, so '-' is not
     * reached for them.
     */
    private char getShortIDForNotificationType(NotificationType notificationType) {
        switch (notificationType) {
            case RECOMMENDATIONS:
                return 'a';

            case MESSAGES:
                return 'b';

            case MY_ADS:
                return 'c';

            case PREMIUM_SERVICES:
                return 'd';

            case JOBS:
                return 'e';

            case DISCOUNTS:
                return 'f';
        }

        return '-'; // dummy failover
    }

    /**
     * The letter's case carries the state: uppercase for on, lowercase for off.
     */
    private char getIDForNotificationType(NotificationType notificationType, boolean on) {
        char shortID = getShortIDForNotificationType(notificationType);
        return on ? Character.toUpperCase(shortID) : shortID;
    }

    @Override
    public String getPageName() {
        return "NotificationSettings";
    }

    @Override
    protected CharSequence getTitle() {
        return "Notification settings";
    }

}
