/*
 * Lets Dagger Android inject RecentlyViewedFragment by mapping the fragment class to the factory
 * of the subcomponent declared below; each injected instance gets its own subcomponent built from
 * that factory.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;

@Module(subcomponents = PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRecentlyViewedFragment {
    /**
     * The private constructor keeps this holder of annotations from being instantiated or extended
     * elsewhere.
     */
    private PagesModule_ProvideRecentlyViewedFragment(){}

    @Binds
    @IntoMap
    @ClassKey(RecentlyViewedFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(RecentlyViewedFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface RecentlyViewedFragmentSubcomponent extends AndroidInjector<RecentlyViewedFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RecentlyViewedFragment> {}
    }
}
