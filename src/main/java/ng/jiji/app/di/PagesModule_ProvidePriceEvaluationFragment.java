/*
 * Registers FreeEvaluationFragment for class-keyed injection: the key below is that fragment
 * class, and the value is the factory of the nested subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;

@Module(subcomponents = PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePriceEvaluationFragment {
	private PagesModule_ProvidePriceEvaluationFragment(){}

	/**
	 * Lookup is by exact runtime class, so a subclass of FreeEvaluationFragment would not match
	 * this entry and would need its own key.
	 */
	@Binds
	@IntoMap
	@ClassKey(FreeEvaluationFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(FreeEvaluationFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface FreeEvaluationFragmentSubcomponent extends AndroidInjector<FreeEvaluationFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<FreeEvaluationFragment> {}
	}
}
