package ng.jiji.utils.lifecycle;

/**
 * App-wide state derived by LifecycleManager from the activity callbacks.
 */
public enum AppState {
    /** No process work yet, or terminated. */
    INACTIVE,
    /** Process alive without a started activity (services, receivers). */
    SERVICE,
    /** At least one activity is started. */
    FOREGROUND,
    /** All activities stopped. */
    BACKGROUND
}
