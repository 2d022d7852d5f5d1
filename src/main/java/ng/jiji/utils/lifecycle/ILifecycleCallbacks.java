/*
 * Callbacks through which a listener hears of app-wide lifecycle changes.
 */
package ng.jiji.utils.lifecycle;

public interface ILifecycleCallbacks {

    void onApplicationBecomeActive();

    void onApplicationEnterBackground();

    void onApplicationTerminate();

    void onApplicationResignActivities();
}
