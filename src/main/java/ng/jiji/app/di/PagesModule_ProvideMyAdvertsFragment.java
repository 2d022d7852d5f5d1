/*
 * Exposes MyAdsFragment to dagger-android by mapping, under that fragment's class, the factory of
 * a subcomponent without modules.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.MyAdsFragment;

@Module(subcomponents = PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideMyAdvertsFragment {
  private PagesModule_ProvideMyAdvertsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAdsFragmentSubcomponent.Factory builder);

  /**
   * Each dependency the fragment injects is resolved from the parent component, because this
   * subcomponent adds no bindings beyond the fragment instance.
   */
  @Subcomponent
  public interface MyAdsFragmentSubcomponent
      extends AndroidInjector<MyAdsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyAdsFragment> {}
  }
}
