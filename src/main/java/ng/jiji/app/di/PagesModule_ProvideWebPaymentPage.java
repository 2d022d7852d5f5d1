/*
 * Sets up injection for WebPaymentPage via a subcomponent that installs WebPaymentModule, with its
 * factory keyed by the page's class in the injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.premium.webpayment.WebPaymentModule;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;

@Module(subcomponents = PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.class)
public abstract class PagesModule_ProvideWebPaymentPage {
  private PagesModule_ProvideWebPaymentPage() {}

  @Binds
  @IntoMap
  @ClassKey(WebPaymentPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebPaymentPageSubcomponent.Factory builder);

  /**
   * WebPaymentModule's bindings are visible only inside this subcomponent, and can use the page
   * instance that create() binds.
   */
  @Subcomponent(modules = WebPaymentModule.class)
  public interface WebPaymentPageSubcomponent extends AndroidInjector<WebPaymentPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebPaymentPage> {}
  }
}
