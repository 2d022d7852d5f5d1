/*
 * Makes SearchFragment injectable by placing the factory of the subcomponent declared below into
 * Dagger's injector map under the SearchFragment class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.search.SearchFragment;

@Module(subcomponents = PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSearchFragment {
    private PagesModule_ProvideSearchFragment(){}

    /**
     * No method body is needed; at compile time Dagger turns this into the map entry with the
     * generated factory as its value.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SearchFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchFragment> {}
    }
}
