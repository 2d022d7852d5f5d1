/*
 * Dagger members injector that sets the viewModelFactory field of a RateAppDialogFragment
 * instance, taking the factory from its provider on each injection.
 */
package ng.jiji.app.ui.rate_app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.base.ViewModelFactory;

public final class RateAppDialogFragment_MembersInjector implements MembersInjector<RateAppDialogFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RateAppDialogFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RateAppDialogFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RateAppDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RateAppDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RateAppDialogFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so it must stay a writable field visible to this class; it is set
    // only after construction, so it is not available in the fragment's constructor.
    instance.viewModelFactory = viewModelFactory;
  }
}
