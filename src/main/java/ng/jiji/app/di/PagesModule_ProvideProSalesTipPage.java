/*
 * Binds the factory of a subcomponent for ProSalesTipsFragment into Dagger's injector map, keyed
 * by that class, so the fragment can be injected per instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;

/**
 * Provides module for ProSalesTipsFragment
 */
@Module(subcomponents = PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesTipPage {
    private PagesModule_ProvideProSalesTipPage(){}

    /**
     * The parameter type is spelled with its outer class name, but it is the same nested Factory
     * declared further down, whose generated implementation Dagger passes in as the map value.
     */
    @Binds
    @IntoMap
    @ClassKey(ProSalesTipsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ProSalesTipsFragmentSubcomponent extends AndroidInjector<ProSalesTipsFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesTipsFragment> {}
    }
}
