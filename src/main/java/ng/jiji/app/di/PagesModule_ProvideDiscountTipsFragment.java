/*
 * Lets DiscountTipsFragment be injected by class lookup. Its map entry returns this subcomponent's
 * factory, and each create call builds a separate subcomponent for one fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;

@Module(subcomponents = PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountTipsFragment {
  private PagesModule_ProvideDiscountTipsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountTipsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountTipsFragmentSubcomponent.Factory builder);

  /**
   * With no modules, the fragment can receive parent-graph bindings and itself only.
   */
  @Subcomponent
  public interface DiscountTipsFragmentSubcomponent extends AndroidInjector<DiscountTipsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountTipsFragment> {}
  }
}
