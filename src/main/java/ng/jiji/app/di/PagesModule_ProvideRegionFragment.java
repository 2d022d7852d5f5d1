/*
 * Gives RegionFragment an entry in Dagger's class-keyed injector map, whose value is the factory
 * of the subcomponent nested at the end.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.region.RegionFragment;

@Module(subcomponents = PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRegionFragment {
    private PagesModule_ProvideRegionFragment(){}

    /**
     * Lookup goes by the exact runtime class, so only RegionFragment itself, not a subclass of it,
     * is served by this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(RegionFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(RegionFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface RegionFragmentSubcomponent extends AndroidInjector<RegionFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegionFragment> {}
    }
}
