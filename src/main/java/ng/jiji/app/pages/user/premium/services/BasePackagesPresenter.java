/*
 * Supports presenters of premium package pages by logging their interactions to an events logger,
 * tagged with the place the picker was opened from. The constructors chain, so a caller can leave
 * out the logger, which is then taken from the app-wide events manager, and the origin, which then
 * defaults to PREMIUM_PACKAGES. Subclasses can change the origin later, and each trackInteraction
 * call uses the origin as it stands at that moment.
 */
package ng.jiji.app.pages.user.premium.services;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.base.presenter.BasePresenter;

public abstract class BasePackagesPresenter<ViewT extends IBasePageView> extends BasePresenter<ViewT> {

    private IEventsLogger eventsManager;
    private PickerOrigin origin;

    public BasePackagesPresenter(final ViewT view, final IEventsLogger eventsManager, PickerOrigin origin) {
        super(view);
        this.eventsManager = eventsManager;
        this.origin = origin;
    }

    public BasePackagesPresenter(final ViewT view, PickerOrigin defOrigin) {
        this(view, JijiApp.app().getEventsManager(), defOrigin);
    }

    public BasePackagesPresenter(final ViewT view) {
        this(view, PickerOrigin.PREMIUM_PACKAGES);
    }

    protected PickerOrigin getOrigin() {
        return origin;
    }

    protected void setOrigin(PickerOrigin origin) {
        this.origin = origin;
    }

    /**
     * Logs an InteractedPremiumServices event with the action and origin enum names lowercased, so
     * a constant named X becomes "x"; the third argument is always null, and origin must be
     * non-null here.
     */
    public void trackInteraction(PremiumServiceInteraction action) {
        eventsManager.log(new Event.InteractedPremiumServices(
                        action.name().toLowerCase(),
                        origin.name().toLowerCase(),
                        null));
    }
}
