/*
 * Makes LeadsHandlingPage injectable by mapping its subcomponent factory under the page's class.
 * The subcomponent installs LeadsPageModule, the same module that the leads page uses.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPageModule;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;

@dagger.Module(subcomponents = PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.class)
public abstract class PagesModule_ProvideLeadsHandlingPage {
  private PagesModule_ProvideLeadsHandlingPage() {}

  @Binds
  @IntoMap
  @ClassKey(LeadsHandlingPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeadsHandlingPageSubcomponent.Factory builder);

  /**
   * LeadsPageModule's bindings exist only inside this subcomponent, and each injection gets its
   * own subcomponent instance.
   */
  @Subcomponent(modules = LeadsPageModule.class)
  public interface LeadsHandlingPageSubcomponent extends AndroidInjector<LeadsHandlingPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LeadsHandlingPage> {}
  }
}
