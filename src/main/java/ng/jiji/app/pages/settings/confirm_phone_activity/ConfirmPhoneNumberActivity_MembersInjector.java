/*
 * Dagger members injector for ConfirmPhoneNumberActivity. injectMembers fills the activity's
 * presenter and screen views tracker fields from their providers, calling get() once for each per
 * call. The static inject methods each assign one field directly, so both fields must stay
 * non-private and visible in this package.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import ng.jiji.app.trackers.IScreenViewsTracker;

public final class ConfirmPhoneNumberActivity_MembersInjector implements MembersInjector<ConfirmPhoneNumberActivity> {
  private final Provider<ConfirmPhoneNumberPresenter> presenterProvider;

  private final Provider<IScreenViewsTracker> screenViewsTrackerProvider;

  public ConfirmPhoneNumberActivity_MembersInjector(
      Provider<ConfirmPhoneNumberPresenter> presenterProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.screenViewsTrackerProvider = screenViewsTrackerProvider;
  }

  public static MembersInjector<ConfirmPhoneNumberActivity> create(
      Provider<ConfirmPhoneNumberPresenter> presenterProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider) {
    return new ConfirmPhoneNumberActivity_MembersInjector(presenterProvider, screenViewsTrackerProvider);
  }

  @Override
  public void injectMembers(ConfirmPhoneNumberActivity instance) {
    // The presenter is assigned before the tracker; the activity can use neither field before this
    // call has assigned it.
    injectPresenter(instance, presenterProvider.get());
    injectScreenViewsTracker(instance, screenViewsTrackerProvider.get());
  }

  public static void injectPresenter(ConfirmPhoneNumberActivity instance,
      ConfirmPhoneNumberPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectScreenViewsTracker(ConfirmPhoneNumberActivity instance,
      IScreenViewsTracker screenViewsTracker) {
    instance.screenViewsTracker = screenViewsTracker;
  }
}
