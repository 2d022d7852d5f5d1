/*
 * Gives FaqFragment its own injector: the subcomponent below is installed in whichever component
 * includes this module, and its factory is keyed by FaqFragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.faq.FaqFragment;

@Module(subcomponents = PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFaqFragment {
  private PagesModule_ProvideFaqFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FaqFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so injection sees only the parent component's bindings.
   */
  @Subcomponent
  public interface FaqFragmentSubcomponent extends AndroidInjector<FaqFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqFragment> {}
  }
}
