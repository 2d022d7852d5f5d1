/*
 * Registers how PhoneChangeVariantsFragment gets its dependencies: a subcomponent factory is bound
 * into Dagger's class-keyed injector map, and the fragment's own class picks that factory at
 * injection time.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;

@Module(subcomponents = PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneChangeVariantsFragment {
	private PagesModule_ProvidePhoneChangeVariantsFragment(){}

	/**
	 * The map key must be unique, so a second entry keyed by PhoneChangeVariantsFragment in the
	 * same map makes Dagger fail the build.
	 */
	@Binds
	@IntoMap
	@ClassKey(PhoneChangeVariantsFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PhoneChangeVariantsFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface PhoneChangeVariantsFragmentSubcomponent extends AndroidInjector<PhoneChangeVariantsFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PhoneChangeVariantsFragment> {}
	}
}
