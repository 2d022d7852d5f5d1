/*
 * Registers BizLoanFragment for class-keyed injection. The map entry leads to a factory whose
 * create binds the fragment into a new subcomponent and returns its injector.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;

@Module(subcomponents = PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBizLoanFragment {
  private PagesModule_ProvideBizLoanFragment() {}

  /**
   * Lookup uses the instance's exact class, so only BizLoanFragment itself, not a subclass,
   * matches.
   */
  @Binds
  @IntoMap
  @ClassKey(BizLoanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BizLoanFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BizLoanFragmentSubcomponent extends AndroidInjector<BizLoanFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BizLoanFragment> {}
  }
}
