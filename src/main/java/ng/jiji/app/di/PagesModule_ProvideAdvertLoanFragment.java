/*
 * Maps AdvertLoanFragment.class to the factory of a subcomponent with no modules of its own. The
 * dispatching injector can then fill that fragment's fields from the parent graph alone.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.loan.AdvertLoanFragment;

@Module(subcomponents = PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAdvertLoanFragment {
  /**
   * The private constructor blocks instantiation; the class only carries abstract binding
   * declarations.
   */
  private PagesModule_ProvideAdvertLoanFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertLoanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertLoanFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AdvertLoanFragmentSubcomponent extends AndroidInjector<AdvertLoanFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertLoanFragment> {}
  }
}
