/*
 * Sets the injectable fields on an AdvertLoanFragment that already exists. Each injectMembers call
 * takes one value from each of two stored Dagger providers and assigns them: the base page field
 * first, then the fragment's own Gson provider field.
 */
package ng.jiji.app.ui.loan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class AdvertLoanFragment_MembersInjector implements MembersInjector<AdvertLoanFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public AdvertLoanFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AdvertLoanFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new AdvertLoanFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AdvertLoanFragment instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the inherited field is set. injectGsonProvider writes the field directly, so that
    // field cannot be private to the fragment.
    injectGsonProvider(instance, gsonProvider.get());
  }

  public static void injectGsonProvider(AdvertLoanFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
