/*
 * Registers DeliveryOptionFragment, the singular class, for class-keyed injection. Lookup uses the
 * instance's exact class, so it never picks up the DeliveryOptionsFragment entry, or that one
 * this.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;

@Module(subcomponents = PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDeliveryOptionFragment {
  private PagesModule_ProvideDeliveryOptionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeliveryOptionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeliveryOptionFragmentSubcomponent.Factory builder);

  /**
   * No modules are declared, so injection draws on the parent graph and the fragment instance
   * only.
   */
  @Subcomponent
  public interface DeliveryOptionFragmentSubcomponent extends AndroidInjector<DeliveryOptionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryOptionFragment> {}
  }
}
