/*
 * Registers the injector for PaymentFragment: a subcomponent without modules whose factory is
 * bound into the class-keyed map consulted on injection.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.payment.PaymentFragment;

@Module(
  subcomponents = {
    PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvidePaymentFragment {
  private PagesModule_ProvidePaymentFragment() {}

  // The key is PaymentFragment exactly, so injecting any other class, including a subclass, will
  // not reach this factory.
  @Binds
  @IntoMap
  @ClassKey(PaymentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaymentFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PaymentFragmentSubcomponent
      extends AndroidInjector<PaymentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentFragment> {}
  }
}
