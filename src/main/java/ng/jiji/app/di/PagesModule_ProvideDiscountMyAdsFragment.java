/*
 * Registers DiscountAdsFragment, not a class named after this module, for class-keyed injection.
 * Its entry returns the factory below, which builds a subcomponent injecting that fragment from
 * parent bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;

@Module(subcomponents = PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountMyAdsFragment {
  private PagesModule_ProvideDiscountMyAdsFragment() {}

  /**
   * Lookup uses the exact runtime class, so subclasses are not covered.
   */
  @Binds
  @IntoMap
  @ClassKey(DiscountAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountAdsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DiscountAdsFragmentSubcomponent extends AndroidInjector<DiscountAdsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountAdsFragment> {}
  }
}
