/*
 * Lets CheckPasswordFragment be injected by class lookup. The entry under its class returns this
 * subcomponent's factory, and each create call builds a new subcomponent for one fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment;

@Module(subcomponents = PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.class)
public abstract class PagesModule_ProvideCheckPasswordFragment {
  private PagesModule_ProvideCheckPasswordFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CheckPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckPasswordFragmentSubcomponent.Factory builder);

  /**
   * With no modules of its own, the subcomponent offers only the parent graph's bindings and the
   * fragment itself.
   */
  @Subcomponent
  public interface CheckPasswordFragmentSubcomponent extends AndroidInjector<CheckPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckPasswordFragment> {}
  }
}
