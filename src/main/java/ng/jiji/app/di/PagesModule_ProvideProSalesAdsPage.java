/*
 * Binds ProSalesAdsFragment's subcomponent factory into the class-keyed injector map, so the
 * fragment can be injected through the subcomponent declared at the bottom.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;

@Module(subcomponents = PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesAdsPage {
    private PagesModule_ProvideProSalesAdsPage(){}

    /**
     * The wildcard return type lets entries for different fragment classes share one map whose
     * values are plain AndroidInjector factories.
     */
    @Binds
    @IntoMap
    @ClassKey(ProSalesAdsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesAdsFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ProSalesAdsFragmentSubcomponent extends AndroidInjector<ProSalesAdsFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesAdsFragment> {}
    }
}
