package ng.jiji.app

import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.utils.lifecycle.ILifecycleCallbacks

/**
 * Logs the app's state changes: coming to the foreground (with the campaign that brought the
 * session, or "direct"), going to the background (with the session's age in seconds), running
 * with no screen, and ending.
 */
@Singleton
class LifecycleTracker @Inject constructor(
    private val eventsManager: IEventsManager,
    private val sessionManager: ISessionManager,
) : ILifecycleCallbacks {

    override fun onApplicationBecomeActive() {
        val source = sessionManager.utMs["utm_source"] ?: "direct"
        eventsManager.log(Event.SimpleTagEvent(TAG, "foreground", source))
    }

    override fun onApplicationEnterBackground() {
        val start = sessionManager.sessionStartTime
        val seconds = if (start > 0) (System.currentTimeMillis() - start) / 1000 else 0
        eventsManager.log(Event.SimpleTagEvent(TAG, "background", seconds.toString()))
    }

    override fun onApplicationTerminate() {
        eventsManager.log(Event.SimpleTagEvent(TAG, "terminate", ""))
    }

    override fun onApplicationResignActivities() {
        eventsManager.log(Event.SimpleTagEvent(TAG, "service", ""))
    }

    private companion object {
        const val TAG = "app_state"
    }
}
