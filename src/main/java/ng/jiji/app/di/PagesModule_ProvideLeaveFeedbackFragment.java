/*
 * Supplies the injector for LeaveFeedbackFragment. The nested subcomponent has no modules, and its
 * factory is added under the fragment's class to the map of injector factories.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;

@Module(
  subcomponents = {
    PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvideLeaveFeedbackFragment {
  private PagesModule_ProvideLeaveFeedbackFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LeaveFeedbackFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeaveFeedbackFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LeaveFeedbackFragmentSubcomponent
      extends AndroidInjector<LeaveFeedbackFragment> {
    /**
     * The factory's create method binds the fragment instance into the new subcomponent before
     * member injection runs.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LeaveFeedbackFragment> {}
  }
}
