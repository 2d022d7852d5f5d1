/*
 * Wires the car inspection booking for Dagger. The model and gateway interfaces resolve to their
 * one class each. Each page's view interface resolves to the page itself, so the page is what its
 * presenter receives as the view. @Binds methods are abstract and are never called; Dagger reads
 * the parameter type as the object to supply whenever the return type is requested.
 */
package ng.jiji.app.pages.auction.booking.di;

import dagger.Binds;
import dagger.Module;
import ng.jiji.app.pages.auction.booking.gateway.IInspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.ui.IInspectionBookingView;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.inspections.domain.IInspectionsView;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.ui.IInspectionBookingSummaryView;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;

/**
 * The inspection pages share the booking model; each page is the view of its own presenter.
 */
@Module
public abstract class InspectionBookingModule {

    @Binds
    abstract IInspectionBookingModel bindModel(InspectionBookingModel model);

    @Binds
    abstract IInspectionBookingGateway bindGateway(InspectionBookingGateway gateway);

    @Binds
    abstract IInspectionsView bindInspectionsView(InspectionsPage page);

    @Binds
    abstract IInspectionBookingView bindBookingView(InspectionBookingPage page);

    @Binds
    abstract IInspectionBookingSummaryView bindSummaryView(InspectionBookingSummaryPage page);
}
