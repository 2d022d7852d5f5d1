/*
 * Wires RechargeBalanceFragment into class-keyed injection: the binding adds the nested
 * subcomponent's factory to Dagger's injector map under the fragment class, and that factory
 * builds an injector per fragment instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;

@Module(subcomponents = PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRechargeBalancePage {
    private PagesModule_ProvideRechargeBalancePage(){}

    @Binds
    @IntoMap
    @ClassKey(RechargeBalanceFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(RechargeBalanceFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent lists no modules, so the fragment's injected fields can only use bindings
     * from the parent component.
     */
    @Subcomponent
    public interface RechargeBalanceFragmentSubcomponent extends AndroidInjector<RechargeBalanceFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RechargeBalanceFragment> {}
    }
}
