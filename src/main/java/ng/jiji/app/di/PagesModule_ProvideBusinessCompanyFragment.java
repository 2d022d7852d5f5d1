/*
 * Registers BusinessCompanyFragment for class-keyed injection. Looking up its class returns the
 * factory below, and each create call builds a new subcomponent for the one fragment passed in.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;

@Module(subcomponents = PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBusinessCompanyFragment {
  private PagesModule_ProvideBusinessCompanyFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BusinessCompanyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BusinessCompanyFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so no bindings beyond the parent graph's and the fragment itself are
   * available here.
   */
  @Subcomponent
  public interface BusinessCompanyFragmentSubcomponent extends AndroidInjector<BusinessCompanyFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BusinessCompanyFragment> {}
  }
}
