/*
 * Numeric codes for remote notification types, each paired with a grouped variant, and an
 * unmodifiable set of all ten. The presenter shows a remote notification only if its type is in
 * this set, so a new type appears only after it is added both as a constant and to the set.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NotificationConstants {

    public static final int JOB_APPLY = 48;
    public static final int JOB_APPLY_GROUPED = 62;

    public static final int CV_REVIEWED = 13;
    public static final int CV_REVIEWED_GROUPED = 61;

    public static final int CV_TO_MY_ADS = 56;
    public static final int CV_TO_MY_ADS_GROUPED = 57;

    public static final int REQUEST_TO_CALL_BACK = 58;
    public static final int REQUEST_TO_CALL_BACK_GROUPED = 59;

    public static final int ADVERT_ADDED_TO_FAV = 67;
    public static final int ADVERT_ADDED_TO_FAV_GROUPED = 68;

    //Remote notification types SUPPORTED BY THE APP
    public static final Set<Integer> NOTIFICATIONS_SUPPORTED_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            JOB_APPLY, JOB_APPLY_GROUPED, CV_REVIEWED, CV_REVIEWED_GROUPED, CV_TO_MY_ADS,
            CV_TO_MY_ADS_GROUPED, REQUEST_TO_CALL_BACK, REQUEST_TO_CALL_BACK_GROUPED, ADVERT_ADDED_TO_FAV,
            ADVERT_ADDED_TO_FAV_GROUPED)));
}
