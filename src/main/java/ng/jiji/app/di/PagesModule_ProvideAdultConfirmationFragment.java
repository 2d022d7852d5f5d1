/*
 * Makes AdultConfirmationFragment injectable: its subcomponent is declared here, and that
 * subcomponent's factory is bound into the injector map under AdultConfirmationFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;

@Module(subcomponents = PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAdultConfirmationFragment {
  private PagesModule_ProvideAdultConfirmationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdultConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdultConfirmationFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AdultConfirmationFragmentSubcomponent extends AndroidInjector<AdultConfirmationFragment> {
    /**
     * Each create call on this factory builds a new subcomponent for the given fragment, which
     * then injects that same instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdultConfirmationFragment> {}
  }
}
