/*
 * Adds ProSalesBidFragment to class-keyed injection: the @Binds method places the nested
 * subcomponent's factory in the injector map under the fragment class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;

@Module(subcomponents = PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesBidPage {
    private PagesModule_ProvideProSalesBidPage(){}

    @Binds
    @IntoMap
    @ClassKey(ProSalesBidFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesBidFragmentSubcomponent.Factory builder);

    /**
     * Creating this subcomponent through its factory with a fragment instance, then calling inject
     * on it, fills that fragment's injected members.
     */
    @Subcomponent
    public interface ProSalesBidFragmentSubcomponent extends AndroidInjector<ProSalesBidFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesBidFragment> {}
    }
}
