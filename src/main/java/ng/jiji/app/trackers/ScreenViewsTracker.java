package ng.jiji.app.trackers;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.sessions.ISessionManager;

/**
 * Hands screen and popup views to the events store. The same screen shown again right away (e.g.
 * a page restored after rotation) counts once per session.
 */
@Singleton
public class ScreenViewsTracker implements IScreenViewsTracker {

    private final EventTracker eventTracker;
    private String lastScreen;

    @Inject
    public ScreenViewsTracker(EventTracker eventTracker, ISessionManager sessionManager) {
        this.eventTracker = eventTracker;
        sessionManager.addObserver((manager, timestamp) -> lastScreen = null);
    }

    @Override
    public void trackScreenView(String screenName, Map<String, ?> params) {
        String screen = params == null ? screenName : screenName + params;
        if (screen.equals(lastScreen)) {
            return;
        }
        lastScreen = screen;
        eventTracker.trackScreenView(screenName, params);
    }

    @Override
    public void trackPopupView(String popupName) {
        trackScreenView("popup_" + popupName, null);
    }
}
