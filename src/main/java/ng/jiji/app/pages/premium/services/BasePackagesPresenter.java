/*
 * Base presenter for premium package screens. It records which origin opened the picker and logs
 * premium interactions tagged with that origin. The constructors chain down to the full one,
 * filling in the app-wide events logger and PREMIUM_PACKAGES as the default origin.
 */
package ng.jiji.app.pages.premium.services;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.premium.packages.PickerOrigin;

public abstract class BasePackagesPresenter<ViewT extends IBasePageView> extends BasePresenter<ViewT> {

    private IEventsLogger eventsManager;
    private PickerOrigin origin;

    public BasePackagesPresenter(ViewT view, IEventsLogger eventsManager, PickerOrigin origin) {
        super(view);
        this.eventsManager = eventsManager;
        this.origin = origin;
    }

    /**
     * Takes the events logger from the application instance, so JijiApp must be set up before this
     * constructor runs.
     */
    public BasePackagesPresenter(ViewT view, PickerOrigin origin) {
        this(view, JijiApp.app().getEventsManager(), origin);
    }

    public BasePackagesPresenter(ViewT view) {
        this(view, PickerOrigin.PREMIUM_PACKAGES);
    }

    protected PickerOrigin getOrigin() {
        return origin;
    }

    /**
     * Changes the origin reported by every later trackInteraction call.
     */
    protected void setOrigin(PickerOrigin origin) {
        this.origin = origin;
    }

    /**
     * Sends both enum names in lower case, so an origin of PREMIUM_PACKAGES is sent as
     * premium_packages, with null as the third event argument.
     */
    public void trackInteraction(PremiumServiceInteraction interaction) {
        eventsManager.log(new Event.InteractedPremiumServices(
                interaction.name().toLowerCase(),
                origin.name().toLowerCase(),
                null
        ));
    }

}
