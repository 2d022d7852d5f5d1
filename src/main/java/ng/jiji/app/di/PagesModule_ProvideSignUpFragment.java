/*
 * Registers SignUpFragment with dagger.android: a subcomponent is declared and its factory filed
 * under the fragment's class in the injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auth.SignUpFragment;

@Module(subcomponents = PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSignUpFragment {
  private PagesModule_ProvideSignUpFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignUpFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so all bindings come from the component that installs this one.
   */
  @Subcomponent
  public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignUpFragment> {}
  }
}
