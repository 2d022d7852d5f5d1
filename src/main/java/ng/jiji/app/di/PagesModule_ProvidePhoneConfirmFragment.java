/*
 * Wires PhoneConfirmFragment into class-keyed injection: the nested subcomponent's factory enters
 * the injector map under the fragment's class, and injecting an instance creates that subcomponent
 * for it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;

@Module(subcomponents = PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneConfirmFragment {
	private PagesModule_ProvidePhoneConfirmFragment(){}

	@Binds
	@IntoMap
	@ClassKey(PhoneConfirmFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PhoneConfirmFragmentSubcomponent.Factory builder);

	/**
	 * No modules are listed here, so everything injected into the fragment must come from the
	 * parent component's bindings.
	 */
	@Subcomponent
	public interface PhoneConfirmFragmentSubcomponent extends AndroidInjector<PhoneConfirmFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PhoneConfirmFragment> {}
	}
}
