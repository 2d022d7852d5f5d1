/*
 * Maps DiscountFragment.class to the factory of a subcomponent with no modules. Each
 * DiscountFragment handed to the dispatching injector gets its own subcomponent built by create.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;

@Module(subcomponents = PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountFragment {
  private PagesModule_ProvideDiscountFragment() {}

  /**
   * A second DiscountFragment entry in the same map fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(DiscountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DiscountFragmentSubcomponent extends AndroidInjector<DiscountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountFragment> {}
  }
}
