/*
 * Hooks PostAdImagesFragment into Dagger's per-class injection: its subcomponent factory is added
 * to the injector map under that class, and the entry takes effect through whichever component
 * includes this module.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment;

@Module(subcomponents = PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePostAdPhotosFragment {
	private PagesModule_ProvidePostAdPhotosFragment(){}

	@Binds
	@IntoMap
	@ClassKey(PostAdImagesFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PostAdImagesFragmentSubcomponent.Factory builder);

	/**
	 * Each injection of a PostAdImagesFragment instance goes through the factory below, which
	 * builds a fresh subcomponent for that one instance.
	 */
	@Subcomponent
	public interface PostAdImagesFragmentSubcomponent extends AndroidInjector<PostAdImagesFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PostAdImagesFragment> {}
	}
}
