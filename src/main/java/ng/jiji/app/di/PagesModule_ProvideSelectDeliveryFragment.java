/*
 * Hooks SelectDeliveryOptionsFragment into class-keyed injection: the nested subcomponent's
 * factory becomes the map value under that fragment class, and Dagger uses it to build an injector
 * for each instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;

@Module(subcomponents = PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSelectDeliveryFragment {
	private PagesModule_ProvideSelectDeliveryFragment(){}

	@Binds
	@IntoMap
	@ClassKey(SelectDeliveryOptionsFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(SelectDeliveryOptionsFragmentSubcomponent.Factory builder);

	/**
	 * No modules are declared, so this subcomponent supplies nothing extra; the fragment's
	 * dependencies must already be bound in the parent component.
	 */
	@Subcomponent
	public interface SelectDeliveryOptionsFragmentSubcomponent extends AndroidInjector<SelectDeliveryOptionsFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<SelectDeliveryOptionsFragment> {}
	}
}
