/*
 * Gives WebFragment a member injector: a subcomponent whose factory is bound into the injector map
 * under WebFragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.web.WebFragment;

@Module(subcomponents = PagesModule_ProvideWebFragment.WebFragmentSubcomponent.class)
public abstract class PagesModule_ProvideWebFragment {
  private PagesModule_ProvideWebFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WebFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebFragmentSubcomponent.Factory builder);

  /**
   * Unlike the WebPaymentPage injector, this subcomponent adds no module of its own.
   */
  @Subcomponent
  public interface WebFragmentSubcomponent extends AndroidInjector<WebFragment> {
    /**
     * Each create() yields a fresh subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebFragment> {}
  }
}
