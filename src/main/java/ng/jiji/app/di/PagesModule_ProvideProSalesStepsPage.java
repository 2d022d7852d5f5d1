/*
 * Sets up injection for ProSalesStepsFragment: the class-keyed map entry below points at the
 * nested subcomponent's factory, which Dagger calls with each fragment instance to build its
 * injector.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;

/**
 * Module for {@link ProSalesStepsFragment}
 */
@Module(subcomponents = PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesStepsPage {
    private PagesModule_ProvideProSalesStepsPage(){}

    @Binds
    @IntoMap
    @ClassKey(ProSalesStepsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProSalesStepsFragmentSubcomponent.Factory factory);


    /**
     * Declaring no modules keeps this subcomponent to the parent's bindings; fragment-specific
     * bindings would have to be added by listing a module here.
     */
    @Subcomponent
    public interface ProSalesStepsFragmentSubcomponent extends AndroidInjector<ProSalesStepsFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProSalesStepsFragment> {}
    }
}
