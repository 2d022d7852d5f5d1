/*
 * Registers DeliveryOptionsFragment for class-keyed injection. Its key differs from
 * DeliveryOptionFragment's, the singular class, so both entries can sit in one map without a
 * duplicate-key failure.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;

@Module(subcomponents = PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDeliveryFragment {
  private PagesModule_ProvideDeliveryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeliveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeliveryOptionsFragmentSubcomponent.Factory builder);

  /**
   * create binds the fragment into a new subcomponent with no modules and returns the injector for
   * it.
   */
  @Subcomponent
  public interface DeliveryOptionsFragmentSubcomponent extends AndroidInjector<DeliveryOptionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryOptionsFragment> {}
  }
}
