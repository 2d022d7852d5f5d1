/*
 * Provides the injection entry for ProSalesDailyBudgetFragment: a subcomponent whose factory is
 * bound into Dagger's injector map, keyed by the fragment class so the right factory is picked for
 * each instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;

@Module(subcomponents = PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesDailyBudgetPage {
    private PagesModule_ProvideProSalesDailyBudgetPage(){}

    /**
     * A duplicate key for ProSalesDailyBudgetFragment anywhere in the same map is rejected when
     * Dagger builds the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(ProSalesDailyBudgetFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesDailyBudgetFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ProSalesDailyBudgetFragmentSubcomponent extends AndroidInjector<ProSalesDailyBudgetFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesDailyBudgetFragment> {}
    }
}
