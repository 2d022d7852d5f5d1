package ng.jiji.app.utils;

import timber.log.Timber;

/**
 * Small helpers of the older screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A debug line in the log.
     */
    public static void log(String message) {
        Timber.d(message);
    }
}
