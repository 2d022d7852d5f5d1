/*
 * Adds LandingDiscountFragment to the injector-factory map. Each injection request for the
 * fragment builds a new instance of the subcomponent below and injects the fragment's members
 * through it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;

@Module(subcomponents = PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.class)
public abstract class PagesModule_ProvideLandingDiscountFragment {
  private PagesModule_ProvideLandingDiscountFragment() {}

  /**
   * The class key is matched exactly, so injecting a subclass of LandingDiscountFragment would not
   * find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(LandingDiscountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LandingDiscountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LandingDiscountFragmentSubcomponent
      extends AndroidInjector<LandingDiscountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LandingDiscountFragment> {}
  }
}
