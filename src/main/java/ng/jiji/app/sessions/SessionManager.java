/*
 * Registers itself for activity lifecycle callbacks and decides when a session starts from the
 * resume times kept in the "session" preferences, then notifies observers with the start time.
 * Campaign parameters from setCampaignURL are held only in memory. They survive a session start
 * only if they arrive before that resume, because every resume and every pause clears the pending
 * flag.
 */
package ng.jiji.app.sessions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.utils.observers.Observable;

/**
 * Follows the activities: a screen shown more than 30 minutes after the last one (or the first
 * screen ever) starts a new session. The times survive a restart of the app.
 */
@Singleton
public class SessionManager extends Observable<ISessionManager.ISessionObserver>
        implements ISessionManager, Application.ActivityLifecycleCallbacks {

    static final long SESSION_TIMEOUT = TimeUnit.MINUTES.toMillis(30);

    private static final String PREFS_NAME = "session";
    private static final String KEY_START = "session_start";
    private static final String KEY_LAST_ACTIVITY = "last_activity";

    /**
     * Each row holds the utm key and an optional short alias, which is tried only when the utm
     * form is absent; term and content have no alias.
     */
    private static final String[][] UTM_PARAMS = {
            {"utm_source", "source"},
            {"utm_medium", "medium"},
            {"utm_campaign", "campaign"},
            {"utm_term", null},
            {"utm_content", null},
    };

    private final SharedPreferences prefs;
    private final Map<String, String> utms = new LinkedHashMap<>();
    private boolean campaignPending;

    @Inject
    public SessionManager(Application application) {
        this.prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public long getSessionStartTime() {
        return prefs.getLong(KEY_START, 0L);
    }

    @Override
    public synchronized Map<String, String> getUTMs() {
        return new LinkedHashMap<>(utms);
    }

    @Override
    public synchronized void setCampaignURL(Uri uri) {
        // For example, "?source=fb&utm_medium=cpc" gives {utm_source=fb, utm_medium=cpc}. A link
        // with none of these names leaves the current values as they are.
        Map<String, String> found = new LinkedHashMap<>();
        for (String[] names : UTM_PARAMS) {
            String value = uri.getQueryParameter(names[0]);
            if (value == null && names[1] != null) {
                value = uri.getQueryParameter(names[1]);
            }
            if (value != null) {
                found.put(names[0], value);
            }
        }
        if (!found.isEmpty()) {
            utms.clear();
            utms.putAll(found);
            campaignPending = true;
        }
    }

    /**
     * Starts a new session when the last screen was shown more than 30 minutes before now.
     */
    void onUserActivity(long now) {
        // The new time is stored before the check, so the next resume compares against this one. A
        // stored 0 or a gap over 30 minutes, such as 31, starts a session; a gap of exactly 30
        // does not.
        long lastActivity = prefs.getLong(KEY_LAST_ACTIVITY, 0L);
        prefs.edit().putLong(KEY_LAST_ACTIVITY, now).apply();
        if (lastActivity == 0L || now - lastActivity > SESSION_TIMEOUT) {
            startSession(now);
        }
        synchronized (this) {
            campaignPending = false;
        }
    }

    private void startSession(long now) {
        synchronized (this) {
            // Utms set since the last resume or pause belong to the new session and are kept;
            // otherwise the previous session's campaign is dropped.
            if (!campaignPending) {
                utms.clear();
            }
        }
        prefs.edit().putLong(KEY_START, now).apply();
        // The loop runs over a copy, so an observer that unregisters during its callback does not
        // disturb the iteration.
        for (ISessionObserver observer : new ArrayList<>(getObservers())) {
            observer.onNewSession(this, now);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onUserActivity(System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Storing the pause time makes the timeout count from when the user left the screen.
        prefs.edit().putLong(KEY_LAST_ACTIVITY, System.currentTimeMillis()).apply();
        synchronized (this) {
            campaignPending = false;
        }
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
