/*
 * Registers SavedFragment for Dagger Android injection by binding its nested subcomponent's
 * factory into the injector map keyed by fragment class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.saved.SavedFragment;

@Module(subcomponents = PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSavedFragment {
    private PagesModule_ProvideSavedFragment(){}

    @Binds
    @IntoMap
    @ClassKey(SavedFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SavedFragmentSubcomponent.Factory builder);

    /**
     * Each call through the factory below creates a subcomponent bound to one SavedFragment
     * instance, which then injects that same instance and nothing else.
     */
    @Subcomponent
    public interface SavedFragmentSubcomponent extends AndroidInjector<SavedFragment> {

        // required by dagger
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SavedFragment> {}
    }
}
