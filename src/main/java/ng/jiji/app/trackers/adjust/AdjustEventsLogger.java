/*
 * Starts the Adjust SDK and reports, through activity lifecycle callbacks, when any activity comes
 * to the foreground or leaves it. init() must be called once with the application. Afterwards only
 * resume and pause reach the SDK, and the other lifecycle callbacks do nothing.
 */
package ng.jiji.app.trackers.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * Starts the Adjust SDK (install attribution) and reports the app's foreground time to it.
 */
public class AdjustEventsLogger implements Application.ActivityLifecycleCallbacks {

    /**
     * Placeholder app token, like the other SDK keys of this build.
     */
    private static final String APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    private final Context context;

    public AdjustEventsLogger(Context context) {
        // Holding the application context keeps the logger from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void init(Application application) {
        // The config is built in the sandbox environment.
        AdjustConfig config = new AdjustConfig(context, APP_TOKEN, AdjustConfig.ENVIRONMENT_SANDBOX);
        // The SDK is started before the callbacks are registered, so the first onResume() reaches
        // a configured SDK.
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
