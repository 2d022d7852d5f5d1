/*
 * Fills the injectable fields of a FreeEvaluationFragment that already exists. injectMembers pulls
 * one value from each held Provider and writes it into the instance: the android injector goes
 * through the base page's injector, and the Gson provider field is set directly. The providers are
 * captured once at construction and queried again on every injectMembers call.
 */
package ng.jiji.app.ui.free_evaluation;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class FreeEvaluationFragment_MembersInjector implements MembersInjector<FreeEvaluationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public FreeEvaluationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FreeEvaluationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new FreeEvaluationFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FreeEvaluationFragment instance) {
    // The inherited base page field is written before the fragment's own field.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  public static void injectGsonProvider(FreeEvaluationFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
