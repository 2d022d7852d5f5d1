package ng.jiji.app.trackers;

import java.util.Map;

/**
 * Records which screens and popups the user saw, for the analytics backend.
 */
public interface IScreenViewsTracker {

    void trackScreenView(String screenName, Map<String, ?> params);

    void trackPopupView(String popupName);
}
