/*
 * Tracks whether the app is in the foreground or background from Activity lifecycle callbacks and
 * reports each transition to the registered ILifecycleCallbacks observers. Each Activity start or
 * stop adjusts a started-activity counter. The first start switches the state to FOREGROUND, and
 * the stop that drops the counter below one switches it to BACKGROUND. onApplicationCreated and
 * onApplicationTerminate must be called from outside to set SERVICE and INACTIVE.
 */
package ng.jiji.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ng.jiji.utils.observers.Observable;

public final class LifecycleManager
        extends Observable<ILifecycleCallbacks>
        implements Application.ActivityLifecycleCallbacks {

    private AppState state = AppState.INACTIVE;
    //Number of Activities on stack
    private int aliveActivitiesCount = 0;
    //Number of Alive (not stopped) Activities
    private int activeActivitiesCount = 0;
    //Number of Visible (not paused) Activities
    private int visibleActivitiesCount = 0;

    /**
     * Each observer gets the single callback that matches the target state, in the observer set's
     * iteration order.
     */
    private void notifyAboutNewState(AppState newState) {
        for (ILifecycleCallbacks callbacks : getObservers()) {
            switch (newState) {
                case BACKGROUND:
                    callbacks.onApplicationEnterBackground();
                    break;
                case FOREGROUND:
                    callbacks.onApplicationBecomeActive();
                    break;
                case INACTIVE:
                    callbacks.onApplicationTerminate();
                    break;
                case SERVICE:
                    callbacks.onApplicationResignActivities();
                    break;
            }
        }
    }

    private void setState(AppState newState, boolean shouldNotifyListeners) {
        if (shouldNotifyListeners) {
            // Observers are notified before the field is assigned, so getState() called inside a
            // callback still returns the previous state.
            notifyAboutNewState(newState);
        }
        state = newState;
    }

    public void onApplicationCreated() {
        // SERVICE is set without notification, so creation triggers no
        // onApplicationResignActivities call.
        setState(AppState.SERVICE, false);
    }

    public void onApplicationTerminate() {
        setState(AppState.INACTIVE, true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        aliveActivitiesCount++;

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pre-increment counts this start before the test, and the FOREGROUND check keeps a
        // second started activity from notifying again.
        if (++activeActivitiesCount > 0 && getCurrentState() != AppState.FOREGROUND) {
            setState(AppState.FOREGROUND, true);

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivitiesCount++;


    }

    @Override
    public void onActivityPaused(Activity activity) {
        visibleActivitiesCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Because of the FOREGROUND check, a stop that arrives while in SERVICE or INACTIVE only
        // changes the counter.
        if (--activeActivitiesCount < 1 && getCurrentState() == AppState.FOREGROUND) {
            setState(AppState.BACKGROUND, true);

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActivitiesCount--;

    }

    private AppState getCurrentState() {
        return state;
    }

    public AppState getState() {
        return state;
    }
}
