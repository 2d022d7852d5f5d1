/*
 * Declares the injector for SingleSelectFragment, from ui.select: a child subcomponent whose
 * factory the class-keyed injector map holds.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.select.SingleSelectFragment;

@Module(subcomponents = PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSingleSelectFragment {
  private PagesModule_ProvideSingleSelectFragment() {}

  /**
   * Lookup uses the exact runtime class, so subclasses of SingleSelectFragment need entries of
   * their own.
   */
  @Binds
  @IntoMap
  @ClassKey(SingleSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SingleSelectFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SingleSelectFragmentSubcomponent extends AndroidInjector<SingleSelectFragment> {
    /**
     * create() binds the fragment passed in.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SingleSelectFragment> {}
  }
}
