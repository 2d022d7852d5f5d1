/*
 * Sets up injection for AuthOtpPage through a subcomponent that adds AuthOtpModule, with its
 * factory keyed by AuthOtpPage's class in the injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auth.otp.AuthOtpModule;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;

@Module(subcomponents = PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.class)
public abstract class PagesModule_ProvideSignOtpPage {
  private PagesModule_ProvideSignOtpPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuthOtpPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthOtpPageSubcomponent.Factory builder);

  /**
   * AuthOtpModule is visible only in this subcomponent, and its bindings may depend on the page,
   * which create() binds.
   */
  @Subcomponent(modules = AuthOtpModule.class)
  public interface AuthOtpPageSubcomponent extends AndroidInjector<AuthOtpPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthOtpPage> {}
  }
}
