/*
 * Connects ProSalesFragment to Dagger Android injection; its nested subcomponent's factory is
 * bound into the injector map keyed by the fragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.ProSalesFragment;

@Module(subcomponents = PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesPage {
    /**
     * The module exists only for its annotations and abstract binding, so the private constructor
     * keeps anything outside it from instantiating or extending it.
     */
    private PagesModule_ProvideProSalesPage(){}

    @Binds
    @IntoMap
    @ClassKey(ProSalesFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface ProSalesFragmentSubcomponent extends AndroidInjector<ProSalesFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesFragment> {}
    }
}
