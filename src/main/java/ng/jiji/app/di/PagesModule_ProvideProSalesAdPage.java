/*
 * Makes ProSalesAdFragment injectable through Dagger Android by mapping its class to the factory
 * of the subcomponent declared below.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;

@Module(subcomponents = PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesAdPage {

	private PagesModule_ProvideProSalesAdPage(){}

	@Binds
	@IntoMap
	@ClassKey(ProSalesAdFragment.class)
	abstract AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(ProSalesAdFragmentSubcomponent.Factory builder);

	/**
	 * With no modules of its own, this subcomponent only inherits from its parent, so it adds no
	 * bindings beyond a per-instance injector.
	 */
	@Subcomponent
	public interface ProSalesAdFragmentSubcomponent extends AndroidInjector<ProSalesAdFragment> {

		// required by dagger
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ProSalesAdFragment> {}
	}
}
