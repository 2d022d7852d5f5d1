/*
 * Fills the injected fields of a view-model dialog fragment. injectMembers takes one value from
 * each of the two providers and passes it to a static setter: first the Android injector, through
 * the dialog-fragment parent's injector, then the view-model factory, which is written straight
 * into the fragment's field. The static create and setter let other code reuse these steps without
 * holding an instance. The providers are asked again on every injectMembers call.
 */
package ng.jiji.app.pages.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseViewModelDialogFragment_MembersInjector<VM extends BaseViewModel> implements MembersInjector<BaseViewModelDialogFragment<VM>> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseViewModelDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<BaseViewModelDialogFragment<VM>> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseViewModelDialogFragment_MembersInjector<VM>(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseViewModelDialogFragment<VM> instance) {
    // The parent's field is set before this class's own field. If a new injected field is added,
    // its setter call has to be added here too.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <VM extends BaseViewModel> void injectViewModelFactory(
      BaseViewModelDialogFragment<VM> instance, ViewModelFactory viewModelFactory) {
    // A direct field write, so viewModelFactory must be visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
