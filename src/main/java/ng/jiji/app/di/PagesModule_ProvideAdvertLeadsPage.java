/*
 * Registers AdvertLeadsPage for class-keyed injection. Its subcomponent adds LeadsPageModule, so
 * the page can receive bindings that exist only inside this graph and not in the parent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPageModule;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;

@Module(subcomponents = PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.class)
public abstract class PagesModule_ProvideAdvertLeadsPage {
  private PagesModule_ProvideAdvertLeadsPage() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertLeadsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertLeadsPageSubcomponent.Factory builder);

  /**
   * Each create call builds a separate subcomponent that holds the page instance together with
   * LeadsPageModule's bindings.
   */
  @Subcomponent(modules = LeadsPageModule.class)
  public interface AdvertLeadsPageSubcomponent extends AndroidInjector<AdvertLeadsPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertLeadsPage> {}
  }
}
