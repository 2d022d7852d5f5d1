/*
 * Gives SellerFragment its member injector: the subcomponent declared below, reached through its
 * factory's entry in the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.seller.SellerFragment;

@Module(subcomponents = PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSellerFragment {
  private PagesModule_ProvideSellerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SellerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SellerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SellerFragmentSubcomponent extends AndroidInjector<SellerFragment> {
    /**
     * create() binds the given SellerFragment; the returned injector's inject() then fills its
     * members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SellerFragment> {}
  }
}
