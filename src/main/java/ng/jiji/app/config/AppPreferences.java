package ng.jiji.app.config;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide settings that do not depend on the signed-in user (language, hosts, list styles,
 * install tracking). They survive logout.
 */
@Singleton
public class AppPreferences extends BasePrefs {

    private static volatile AppPreferences instance;

    static final String FILE_NAME = "app_preferences";

    @Inject
    public AppPreferences(Context context) {
        super(context, FILE_NAME);
        instance = this;
    }

    /**
     * The app-wide instance, set when the app's object graph creates it.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * The application context (for the classes that are built without one).
     */
    public Context getContext() {
        return context;
    }
}
