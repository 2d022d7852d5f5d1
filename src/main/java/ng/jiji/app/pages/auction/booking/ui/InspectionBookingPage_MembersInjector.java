/*
 * Fills the injectable fields of an InspectionBookingPage from two Dagger providers. The providers
 * are stored when the injector is built and are only queried inside injectMembers. That method
 * first passes the Android injector to the base page's setter and then assigns the presenter.
 * Every call to injectMembers asks each provider for a value again.
 */
package ng.jiji.app.pages.auction.booking.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;

public final class InspectionBookingPage_MembersInjector implements MembersInjector<InspectionBookingPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InspectionBookingPresenter> presenterProvider;

  public InspectionBookingPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionBookingPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that simply wraps the constructor; it keeps the provider pair together for
   * later injection.
   */
  public static MembersInjector<InspectionBookingPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionBookingPresenter> presenterProvider) {
    return new InspectionBookingPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InspectionBookingPage instance) {
    // Reuses the base page's static setter instead of assigning the inherited field here, so the
    // superclass field is filled before the subclass one.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A static, instance-free setter that writes the field directly, which requires
   * InspectionBookingPage.presenter to be accessible from this package.
   */
  public static void injectPresenter(InspectionBookingPage instance,
      InspectionBookingPresenter presenter) {
    instance.presenter = presenter;
  }
}
