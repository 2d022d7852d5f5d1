/*
 * Registers the injector factory for BasePage: the nested subcomponent injects a BasePage, and its
 * factory goes into the class-keyed injector map under BasePage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.common.page.base.view.BasePage;

@Module(subcomponents = PagesModule_ProfileBasePage.BasePageSubcomponent.class)
public abstract class PagesModule_ProfileBasePage {
  private PagesModule_ProfileBasePage() {}

  /**
   * This key matches only an instance whose runtime class is exactly BasePage, never a subclass.
   */
  @Binds
  @IntoMap
  @ClassKey(BasePage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BasePageSubcomponent.Factory builder);

  @Subcomponent
  public interface BasePageSubcomponent extends AndroidInjector<BasePage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BasePage> {}
  }
}
