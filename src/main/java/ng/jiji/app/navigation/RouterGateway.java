package ng.jiji.app.navigation;

import javax.inject.Inject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.trackers.IScreenViewsTracker;

/**
 * What the router takes from the application: the tracker that records each page shown.
 */
public class RouterGateway {

    @Inject
    public RouterGateway() {
    }

    public IScreenViewsTracker screenViewsTracker() {
        return JijiApp.app().getGlobalScreenViewsTracker();
    }
}
