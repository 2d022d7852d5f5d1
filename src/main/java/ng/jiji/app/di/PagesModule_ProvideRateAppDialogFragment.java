/*
 * Makes RateAppDialogFragment injectable: its subcomponent factory is stored in the class-keyed
 * injector map, and injection of a dialog instance goes through that factory.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.rate_app.RateAppDialogFragment;

@Module(subcomponents = PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRateAppDialogFragment {
	private PagesModule_ProvideRateAppDialogFragment(){}

	/**
	 * Dagger implements this abstract method itself; the factory argument is the generated
	 * implementation of the nested Factory interface.
	 */
	@Binds
	@IntoMap
	@ClassKey(RateAppDialogFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(RateAppDialogFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface RateAppDialogFragmentSubcomponent extends AndroidInjector<RateAppDialogFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<RateAppDialogFragment> {}
	}
}
