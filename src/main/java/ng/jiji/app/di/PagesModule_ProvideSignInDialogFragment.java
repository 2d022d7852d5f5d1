/*
 * Lets dagger.android inject SignInDialogFragment by declaring its subcomponent and binding the
 * factory into the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auth.SignInDialogFragment;

@Module(subcomponents = PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSignInDialogFragment {
  private PagesModule_ProvideSignInDialogFragment() {}

  /**
   * The key is the dialog's own class; injecting a subclass would find no matching factory.
   */
  @Binds
  @IntoMap
  @ClassKey(SignInDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignInDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SignInDialogFragmentSubcomponent extends AndroidInjector<SignInDialogFragment> {
    /**
     * create() binds the dialog instance inside this subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignInDialogFragment> {}
  }
}
