/*
 * injectMembers takes an injector from the provider and passes it to injectAndroidInjector.
 * Callers can also use injectAndroidInjector on its own with an injector they already hold.
 */
package ng.jiji.app.common.page.base.view;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets the injectable member of a BasePage: the injector its child fragments are injected with.
 */
public final class BasePage_MembersInjector implements MembersInjector<BasePage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BasePage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<BasePage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new BasePage_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(BasePage instance) {
    // The provider is asked again on each injection, so every page gets whatever it returns at
    // that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(BasePage instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Assigned directly, so the field must stay visible to this package and must not be final.
    instance.androidInjector = androidInjector;
  }
}
