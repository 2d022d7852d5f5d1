/*
 * Registers LeadsPage for injection by adding to the class-keyed injector map the factory for a
 * subcomponent that installs LeadsPageModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPageModule;

@dagger.Module(subcomponents = PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.class)
public abstract class PagesModule_ProvideLeadsPage {
  private PagesModule_ProvideLeadsPage() {}

  /**
   * A second contribution under the LeadsPage key in the same component would be a duplicate map
   * key and would fail the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(LeadsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeadsPageSubcomponent.Factory builder);

  @Subcomponent(modules = LeadsPageModule.class)
  public interface LeadsPageSubcomponent extends AndroidInjector<LeadsPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LeadsPage> {}
  }
}
