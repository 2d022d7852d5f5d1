/*
 * Fills the injected fields of ExampleStatefulViewModelFragment. It follows the same pattern as
 * the dialog-fragment injector, but the Android injector goes through BasePage's injector and the
 * factory is the page-specific ExampleStatefulViewModel.Factory, not the shared ViewModelFactory.
 * injectMembers asks each provider once per call and hands the results to static setters, which
 * other injectors can also call directly.
 */
package ng.jiji.app.pages.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class ExampleStatefulViewModelFragment_MembersInjector implements MembersInjector<ExampleStatefulViewModelFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This holds the page-specific Factory type, so it cannot be swapped for the shared
   * ViewModelFactory provider without changing the field's type in the fragment.
   */
  private final Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider;

  public ExampleStatefulViewModelFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExampleStatefulViewModelFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider) {
    return new ExampleStatefulViewModelFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExampleStatefulViewModelFragment instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExampleStatefulViewModelFragment instance,
      ExampleStatefulViewModel.Factory viewModelFactory) {
    // This assignment needs viewModelFactory to be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
