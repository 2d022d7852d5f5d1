/*
 * Supplies the injector for PostAdFragment by binding its subcomponent factory into the map keyed
 * by fragment class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad.PostAdFragment;

@Module(subcomponents = PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePostAdFragment {
	private PagesModule_ProvidePostAdFragment(){}

	@Binds
	@IntoMap
	@ClassKey(PostAdFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PostAdFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface PostAdFragmentSubcomponent extends AndroidInjector<PostAdFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PostAdFragment> {}
	}
}
