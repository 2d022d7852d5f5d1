/*
 * Registers member injection for FeedbackSettingsFragment: a subcomponent is declared, and its
 * factory goes into the injector map under that fragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;

@Module(subcomponents = PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFeedbackSettingsFragment {
  /**
   * Holds only an abstract binding, so the class is never instantiated.
   */
  private PagesModule_ProvideFeedbackSettingsFragment() {}

  /**
   * A second entry with the same class key anywhere in the graph fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(FeedbackSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackSettingsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FeedbackSettingsFragmentSubcomponent extends AndroidInjector<FeedbackSettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackSettingsFragment> {}
  }
}
