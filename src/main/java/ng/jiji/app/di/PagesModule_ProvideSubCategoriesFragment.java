/*
 * Registers member injection for SubCategoriesFragment, from ui.home.sub_category, by binding its
 * subcomponent factory into the injector map under its class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;

@Module(subcomponents = PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSubCategoriesFragment {
  /**
   * Never instantiated; it carries only an abstract binding.
   */
  private PagesModule_ProvideSubCategoriesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SubCategoriesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SubCategoriesFragmentSubcomponent.Factory builder);

  /**
   * Separate from the HomeFragment injector: this subcomponent lists no modules and sees only
   * parent bindings.
   */
  @Subcomponent
  public interface SubCategoriesFragmentSubcomponent extends AndroidInjector<SubCategoriesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubCategoriesFragment> {}
  }
}
