/*
 * Registers ProSalesGuidesFragment with class-keyed Dagger Android injection; the module's binding
 * maps that fragment class to the factory of its nested subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;

/**
 * Provides module for ProSalesGuidesFragment
 */
@Module(subcomponents = PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesTipsPage {
    private PagesModule_ProvideProSalesTipsPage(){}

    /**
     * This key and the one in the module for ProSalesTipsFragment are different classes, so both
     * entries can sit in the same injector map without a conflict.
     */
    @Binds
    @IntoMap
    @ClassKey(ProSalesGuidesFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesGuidesFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ProSalesGuidesFragmentSubcomponent extends AndroidInjector<ProSalesGuidesFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesGuidesFragment> {}
    }
}
