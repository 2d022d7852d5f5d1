/*
 * Dagger members injector that fills FbVideoActivity's dispatchingAndroidInjector field after the
 * framework has created the activity. injectMembers pulls a value from the provider and passes it
 * to the static setter, which writes the field directly, so that field must stay non-private and
 * visible from this package.
 */
package ng.jiji.app.pages.fb;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FbVideoActivity_MembersInjector implements MembersInjector<FbVideoActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public FbVideoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<FbVideoActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new FbVideoActivity_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(FbVideoActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Static so components holding an injector already can set the field without a provider.
   */
  public static void injectDispatchingAndroidInjector(FbVideoActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
