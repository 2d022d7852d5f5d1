/*
 * Lets PayCashPage be injected. Its subcomponent, which installs PayCashModule, is created through
 * the factory mapped under the page's class in the injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.premium.paycash.PayCashModule;
import ng.jiji.app.pages.premium.paycash.PayCashPage;

@dagger.Module(subcomponents = PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.class)
public abstract class PagesModule_ProvidePayCashPage {
  private PagesModule_ProvidePayCashPage() {}

  @Binds
  @IntoMap
  @ClassKey(PayCashPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PayCashPageSubcomponent.Factory builder);

  /**
   * PayCashModule's bindings exist only in this subcomponent and are not visible to the injectors
   * of other pages.
   */
  @Subcomponent(modules = PayCashModule.class)
  public interface PayCashPageSubcomponent extends AndroidInjector<PayCashPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PayCashPage> {}
  }
}
