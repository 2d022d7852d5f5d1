/*
 * Registers DiscountStepsFragment for class-keyed injection. The entry under its class leads to
 * this factory, and create binds the given fragment into a fresh subcomponent that fills its
 * fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;

@Module(subcomponents = PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountStepsFragment {
  private PagesModule_ProvideDiscountStepsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountStepsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountStepsFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so only the parent graph's bindings and the fragment itself are
   * available.
   */
  @Subcomponent
  public interface DiscountStepsFragmentSubcomponent extends AndroidInjector<DiscountStepsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountStepsFragment> {}
  }
}
