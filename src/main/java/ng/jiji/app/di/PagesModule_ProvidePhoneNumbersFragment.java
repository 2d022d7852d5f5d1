/*
 * Lets Dagger inject PhoneNumbersFragment: the binding below maps the fragment class to the
 * factory of the nested subcomponent, which Dagger's dispatching injector uses to build an
 * injector for each instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;

@Module(subcomponents = PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneNumbersFragment {
	/**
	 * The private constructor blocks subclassing; Dagger reads only the abstract declarations and
	 * never needs an instance of this module.
	 */
	private PagesModule_ProvidePhoneNumbersFragment(){}

	@Binds
	@IntoMap
	@ClassKey(PhoneNumbersFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PhoneNumbersFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface PhoneNumbersFragmentSubcomponent extends AndroidInjector<PhoneNumbersFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PhoneNumbersFragment> {}
	}
}
